/*
 * Encodes text into an Aztec barcode bit matrix with ZXing's Aztec encoder and scales it to a
 * requested size. encode reads the charset, error-correction percentage and layer count from
 * optional hints, defaulting to ISO-8859-1, 33 and 0. encodeAztec then rejects any format other
 * than AZTEC, encodes the string's bytes and hands the symbol to renderMatrix for scaling and
 * centring.
 */
package barcode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

public final class AztecWriter implements Writer {
   private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int correction, int layers) {
      if (format != BarcodeFormat.AZTEC) {
         throw new IllegalArgumentException(
            "Can only encode AZTEC, but got " + format
         );
      } else {
         // Characters the charset cannot represent are replaced during getBytes; a layer count of
         // 0 lets the encoder choose the symbol size.
         AztecCode aztec = Encoder.encode(contents.getBytes(charset), correction, layers);
         return renderMatrix(aztec, width, height);
      }
   }

   // Scales the symbol by the largest whole factor that fits and centres it in the output.
   private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
      BitMatrix input = aztec.getMatrix();
      // A symbol without a matrix cannot be drawn, so this fails with IllegalStateException.
      if (input == null) {
         throw new IllegalStateException();
      } else {
         int inputWidth = input.getWidth();
         int inputHeight = input.getHeight();
         // The output is never smaller than the symbol, so a requested width or height below it is
         // raised to the symbol's size.
         int outputWidth = Math.max(width, inputWidth);
         int outputHeight = Math.max(height, inputHeight);
         // Example: a 23 by 23 symbol at 100 by 80 gives multiple min(4, 3) = 3, a 69 by 69 image,
         // leftPadding (100 - 69) / 2 = 15 and topPadding (80 - 69) / 2 = 5.
         int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
         int leftPadding = (outputWidth - inputWidth * multiple) / 2;
         int topPadding = (outputHeight - inputHeight * multiple) / 2;
         BitMatrix output = new BitMatrix(outputWidth, outputHeight);
         int inputY = 0;

         for (int outputY = topPadding; inputY < inputHeight; outputY += multiple) {
            int inputX = 0;
            int outputX = leftPadding;

            while (inputX < inputWidth) {
               if (input.get(inputX, inputY)) {
                  // Each dark module becomes a filled block of multiple by multiple pixels; light
                  // modules stay unset.
                  output.setRegion(outputX, outputY, multiple, multiple);
               }

               inputX++;
               outputX += multiple;
            }

            inputY++;
         }

         return output;
      }
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
      // Passing null hints makes every default apply.
      return encode(contents, format, width, height, null);
   }

   @Override
   public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
      Charset charset = StandardCharsets.ISO_8859_1;
      int eccPercent = 33;
      int layers = 0;
      if (hints != null) {
         if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
            // Hint values are read through toString, so strings and other objects both work; an
            // unknown charset name throws.
            charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
         }

         if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
            // A non-numeric value makes parseInt throw NumberFormatException.
            eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
         }

         if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
            layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
         }
      }

      return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
   }
}
