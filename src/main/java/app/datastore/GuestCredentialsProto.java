/*
 * Defines a protobuf-lite message with two string fields, username (field 1) and password (field
 * 2), and its builder. A builder gathers values from setters, from another message, or from tags
 * read off a CodedInputStream. buildPartial copies onto a fresh message only the fields whose bit
 * is set in bitField0_. A message stores each field as either a String or a raw ByteString,
 * decoding UTF-8 on the first get and caching the result. Writing, size and hash all skip empty
 * strings, and size and hash are memoized per instance. PARSER turns every read failure into
 * InvalidProtocolBufferException and attaches the fields read so far.
 */
package app.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message; being abstract, it cannot be instantiated
 * directly.
 */
public abstract class GuestCredentialsProto {

   public static final class GuestCredentials extends AbstractMessageLite<GuestCredentialsProto.GuestCredentials, GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder> implements MessageLiteOrBuilder {
      /**
       * Shared empty message: newBuilder starts from it, and toBuilder and the builder's mergeFrom
       * short-circuit on identity with it.
       */
      private static final GuestCredentials DEFAULT_INSTANCE;
      private static final Parser<GuestCredentials> PARSER;
      private static final long serialVersionUID = 0L;
      /**
       * Holds either a String or an undecoded ByteString; the getters swap a ByteString for its
       * decoded String.
       */
      private volatile Object password;
      private volatile Object username;
      /**
       * -1 means not yet checked and 1 means initialized; the first isInitialized call stores 1.
       */
      private byte memoizedIsInitialized;
      /**
       * -1 marks the size as not computed yet; getSerializedSize fills it in once.
       */
      private int memoizedSize = -1;

      static {
         DEFAULT_INSTANCE = new GuestCredentials();
         PARSER = new AbstractParser<GuestCredentials>() {
            @Override
            public GuestCredentials parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
               GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder builder = GuestCredentialsProto.GuestCredentials.newBuilder();

               // Each failure type is turned into InvalidProtocolBufferException with the fields
               // read so far attached as the unfinished message, so callers can still inspect
               // partial data.
               try {
                  builder.mergeFrom(input, extensionRegistry);
               } catch (InvalidProtocolBufferException e) {
                  throw e.setUnfinishedMessage(builder.buildPartial());
               } catch (UninitializedMessageException e) {
                  throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
               } catch (IOException e) {
                  throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
               }

               // No initialization check is needed here, because every message of this type
               // reports itself initialized.
               return builder.buildPartial();
            }
         };
      }

      /**
       * Starts from empty strings; buildPartial then overwrites only the fields the builder has
       * marked.
       */
      private GuestCredentials(GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder builder) {
         this.username = "";
         this.password = "";
         this.memoizedIsInitialized = -1;
      }

      private GuestCredentials() {
         this.username = "";
         this.password = "";
         this.memoizedIsInitialized = -1;
         this.username = "";
         this.password = "";
      }

      /**
       * These raw accessors pass the stored object through without decoding, so copying between
       * builder and message keeps a ByteString as bytes.
       */
      static Object getPasswordRaw(GuestCredentials message) {
         return message.password;
      }

      static Object getUsernameRaw(GuestCredentials message) {
         return message.username;
      }

      static void setPasswordRaw(GuestCredentials message, Object value) {
         message.password = value;
      }

      static void setUsernameRaw(GuestCredentials message, Object value) {
         message.username = value;
      }

      public static GuestCredentials getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      /**
       * Going through DEFAULT_INSTANCE.toBuilder yields a fresh, empty builder with no bits set.
       */
      public static GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static GuestCredentials parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      @Override
      public void writeTo(CodedOutputStream output) throws IOException {
         // Empty strings are omitted from the output, so a message with both fields empty writes
         // zero bytes; field 1 is always written before field 2.
         if (!this.getUsername().isEmpty()) {
            output.writeString(1, this.getUsername());
         }

         if (!this.getPassword().isEmpty()) {
            output.writeString(2, this.getPassword());
         }
      }

      @Override
      public boolean equals(Object other) {
         if (other == this) {
            return true;
         } else if (!(other instanceof GuestCredentials)) {
            return false;
         } else {
            GuestCredentialsProto.GuestCredentials that = (GuestCredentialsProto.GuestCredentials)other;
            // Compares decoded strings, so the same text stored once as a String and once as a
            // ByteString compares equal.
            if (!this.getUsername().equals(that.getUsername())) {
               return false;
            } else {
               return this.getPassword().equals(that.getPassword());
            }
         }
      }

      @Override
      public Parser<GuestCredentials> getParserForType() {
         return PARSER;
      }

      @Override
      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getUsername().isEmpty()) {
               // Example: username "bob" costs 1 tag byte + 1 length byte + 3 bytes = 5; with
               // password "pw" (1 + 1 + 2 = 4) the total is 9.
               size = 0 + CodedOutputStream.computeStringSize(1, this.getUsername());
            }

            int total = size;
            if (!this.getPassword().isEmpty()) {
               total = size + CodedOutputStream.computeStringSize(2, this.getPassword());
            }

            size = total;
            this.memoizedSize = size;
            return size;
         }
      }

      @Override
      public int hashCode() {
         // memoizedHashCode is inherited from AbstractMessageLite, and 0 means not yet computed,
         // so a hash that really is 0 gets recomputed on each call.
         int hash = this.memoizedHashCode;
         if (hash != 0) {
            return hash;
         } else {
            hash = 779;
            // Each field mixes in its field number times 37 and then times 53; for an empty
            // username, (779 * 37 + 1) * 53 + 0 = 1527672.
            hash = (hash * 37 + 1) * 53 + this.getUsername().hashCode();
            hash = (hash * 37 + 2) * 53 + this.getPassword().hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      @Override
      public final boolean isInitialized() {
         // The message has no required fields, so any value other than a cached 0 leads to true.
         byte initialized = this.memoizedIsInitialized;
         if (initialized == 1) {
            return true;
         } else if (initialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      @Override
      public GuestCredentials getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      /**
       * On the first call after parsing, the ByteString is decoded as UTF-8 and the String is
       * stored back, so later calls return it directly.
       */
      public String getPassword() {
         Object ref = this.password;
         if (ref instanceof String) {
            return (String) ref;
         }
         String value = ((ByteString) ref).toStringUtf8();
         this.password = value;
         return value;
      }

      /**
       * Uses the same lazy decode-and-cache step as getPassword.
       */
      public String getUsername() {
         Object ref = this.username;
         if (ref instanceof String) {
            return (String) ref;
         }
         String value = ((ByteString) ref).toStringUtf8();
         this.username = value;
         return value;
      }

      @Override
      public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder newBuilderForType() {
         return newBuilder();
      }

      @Override
      public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder toBuilder() {
         GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder builder;
         // The default instance has nothing to copy, so it skips the merge and returns an empty
         // builder.
         if (this == DEFAULT_INSTANCE) {
            builder = new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder();
         } else {
            builder = (new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder()).mergeFrom(this);
         }

         return builder;
      }

      public static final class GuestCredentialsBuilder extends AbstractMessageLite.Builder<GuestCredentialsProto.GuestCredentials, GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder> implements MessageLiteOrBuilder {
         /**
          * Bit 1 marks username as set and bit 2 marks password; only marked fields are copied by
          * buildPartial.
          */
         private int bitField0_;
         private Object password;
         private Object username;

         private GuestCredentialsBuilder() {
            this.username = "";
            this.password = "";
         }

         private void buildPartialFields(GuestCredentialsProto.GuestCredentials result) {
            int fromBits = this.bitField0_;
            // Unmarked fields keep the message's "" default.
            if ((fromBits & 1) != 0) {
               GuestCredentialsProto.GuestCredentials.setUsernameRaw(result, this.username);
            }

            if ((fromBits & 2) != 0) {
               GuestCredentialsProto.GuestCredentials.setPasswordRaw(result, this.password);
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials getDefaultInstanceForType() {
            return GuestCredentialsProto.GuestCredentials.getDefaultInstance();
         }

         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder mergeFrom(GuestCredentialsProto.GuestCredentials other) {
            if (other == GuestCredentialsProto.GuestCredentials.getDefaultInstance()) {
               return this;
            } else {
               // Only non-empty fields of the other message overwrite this builder, so a merge can
               // never clear a value already set here.
               if (!other.getUsername().isEmpty()) {
                  this.username = GuestCredentialsProto.GuestCredentials.getUsernameRaw(other);
                  this.bitField0_ |= 1;
               }

               if (!other.getPassword().isEmpty()) {
                  this.password = GuestCredentialsProto.GuestCredentials.getPasswordRaw(other);
                  this.bitField0_ |= 2;
               }

               return this;
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // getClass serves as a null check: a null registry throws NullPointerException before
            // any bytes are read.
            extensionRegistry.getClass();
            boolean done = false;

            // Reading stops at tag 0, which marks end of input, or when skipField returns false on
            // an end-group tag.
            while (!done) {
               try {
                  int tag = input.readTag();
                  if (tag == 0) {
                     done = true;
                  } else if (tag == 10) {
                     this.username = input.readBytes();
                     this.bitField0_ |= 1;
                  } else if (tag == 18) {
                     this.password = input.readBytes();
                     this.bitField0_ |= 2;
                  } else if (!input.skipField(tag)) {
                     done = true;
                  }
               } catch (InvalidProtocolBufferException e) {
                  // Gives back the underlying IOException when the protobuf exception wraps one.
                  throw e.unwrapIOException();
               }
            }

            return this;
         }

         @Override
         protected GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder internalMergeFrom(GuestCredentialsProto.GuestCredentials other) {
            return this.mergeFrom(other);
         }

         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder setPassword(String value) {
            // getClass rejects null with a NullPointerException; an empty string is accepted and
            // still sets bit 2.
            value.getClass();
            this.password = value;
            this.bitField0_ |= 2;
            return this;
         }

         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder setUsername(String value) {
            // The same null check applies; this marks bit 1.
            value.getClass();
            this.username = value;
            this.bitField0_ |= 1;
            return this;
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder clear() {
            this.bitField0_ = 0;
            this.username = "";
            this.password = "";
            return this;
         }

         @Override
         public GuestCredentialsProto.GuestCredentials build() {
            GuestCredentialsProto.GuestCredentials result = this.buildPartial();
            // isInitialized is true for every message of this type, so build returns the same as
            // buildPartial.
            if (result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials buildPartial() {
            // With no bits set, the result is a new empty message, not DEFAULT_INSTANCE.
            GuestCredentialsProto.GuestCredentials result = new GuestCredentialsProto.GuestCredentials(this);
            if (this.bitField0_ != 0) {
               this.buildPartialFields(result);
            }

            return result;
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder clone() {
            // Only non-empty fields carry over through mergeFrom, so a field set explicitly to ""
            // comes back unmarked in the clone.
            return (new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder()).mergeFrom(this.buildPartial());
         }
      }
   }
}
