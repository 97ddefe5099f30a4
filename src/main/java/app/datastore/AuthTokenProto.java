/*
 * Defines a protocol-buffer lite message for an authentication token record, along with its
 * builder. The record holds access, type, refresh and ID token strings, an int64 expiry and a
 * guest flag. parseFrom hands bytes to the shared parser, which fills a fresh builder from the
 * wire and builds a message from it. writeTo and getSerializedSize turn a message back into bytes.
 * A builder records in a bit mask which fields were set, and only those are copied into the
 * message it builds. After parsing, string fields may still hold raw UTF-8 bytes; each is turned
 * into a String the first time its getter runs.
 */
package app.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Serves only as a holder for the nested message type; being abstract it cannot be instantiated
 * directly.
 */
public abstract class AuthTokenProto {

  /**
   * Exposes getters but no setters, so changing a value means calling toBuilder, setting fields
   * and building a new instance.
   */
  public static final class TokenData extends
      AbstractMessageLite<TokenData, TokenData.TokenDataBuilder> implements
      MessageLiteOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Shared all-default message; toBuilder and the builder's mergeFrom compare against it by
     * identity to skip work.
     */
    private static final TokenData DEFAULT_INSTANCE = new TokenData();

    private static final Parser<TokenData>
        PARSER = new AbstractParser<TokenData>() {
      @Override
      public TokenData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // On any failure the partly filled builder is built and attached to the thrown exception,
        // so a caller can still see the fields read before the error.
        TokenDataBuilder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          // Converted so that every parse failure reaches callers as an
          // InvalidProtocolBufferException.
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the initialization check, which changes nothing here because
        // isInitialized only ever returns true.
        return builder.buildPartial();
      }
    };

    /**
     * String fields are typed Object: each holds a String, or a ByteString from the parser until
     * its getter decodes it; volatile makes that cached decode visible to other threads.
     */
    private volatile Object accessToken_ = "";
    private volatile Object tokenType_ = "";
    private long expiresAt_ = 0L;
    private volatile Object refreshToken_ = "";
    private volatile Object idToken_ = "";
    private boolean guest_ = false;
    /**
     * For both memo fields, -1 means not yet computed; memoizedIsInitialized is only ever set to
     * 1.
     */
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    /**
     * Fields keep their initializer defaults here, and buildPartial0 then copies in the ones the
     * builder marked as set.
     */
    private TokenData(
        TokenDataBuilder builder) {
    }

    private TokenData() {
      accessToken_ = "";
      tokenType_ = "";
      refreshToken_ = "";
      idToken_ = "";
    }

    /**
     * Fields absent from the bytes keep their defaults, unknown tags are skipped, and malformed
     * input throws InvalidProtocolBufferException.
     */
    public static TokenData parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static TokenData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static TokenDataBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public TokenDataBuilder toBuilder() {
      // Nothing to copy from the default instance, so an empty builder is returned directly.
      if (this == DEFAULT_INSTANCE) {
        return new TokenDataBuilder();
      }
      // mergeFrom copies only non-default fields, which yields the same values because the rest
      // are already defaults in a new builder.
      return new TokenDataBuilder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields at their default (empty string, 0, false) are left out, so the default instance
      // writes zero bytes; fields go out in number order 1 to 6.
      if (!getAccessToken().isEmpty()) {
        output.writeString(1, getAccessToken());
      }
      if (!getTokenType().isEmpty()) {
        output.writeString(2, getTokenType());
      }
      if (expiresAt_ != 0L) {
        output.writeInt64(3, expiresAt_);
      }
      if (!getRefreshToken().isEmpty()) {
        output.writeString(4, getRefreshToken());
      }
      if (!getIdToken().isEmpty()) {
        output.writeString(5, getIdToken());
      }
      if (guest_) {
        output.writeBool(6, guest_);
      }
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof TokenData)) {
        return false;
      }
      TokenData other = (TokenData) obj;

      // Compares through the getters, so a message whose strings are still undecoded bytes equals
      // one holding the same text as Strings.
      if (!getAccessToken()
          .equals(other.getAccessToken())) return false;
      if (!getTokenType()
          .equals(other.getTokenType())) return false;
      if (getExpiresAt()
          != other.getExpiresAt()) return false;
      if (!getRefreshToken()
          .equals(other.getRefreshToken())) return false;
      if (!getIdToken()
          .equals(other.getIdToken())) return false;
      if (isGuest()
          != other.isGuest()) return false;
      return true;
    }

    @Override
    public Parser<TokenData> getParserForType() {
      return PARSER;
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // The cache is only ever filled once, because no field value changes after the message is
      // built.
      if (size != -1) return size;

      // Must skip exactly the fields writeTo skips so the size matches the bytes written; for
      // example, an access token "abc" alone gives 1 tag byte, 1 length byte and 3 data bytes, 5
      // in all.
      size = 0;
      if (!getAccessToken().isEmpty()) {
        size += CodedOutputStream.computeStringSize(1, getAccessToken());
      }
      if (!getTokenType().isEmpty()) {
        size += CodedOutputStream.computeStringSize(2, getTokenType());
      }
      if (expiresAt_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(3, expiresAt_);
      }
      if (!getRefreshToken().isEmpty()) {
        size += CodedOutputStream.computeStringSize(4, getRefreshToken());
      }
      if (!getIdToken().isEmpty()) {
        size += CodedOutputStream.computeStringSize(5, getIdToken());
      }
      if (guest_) {
        size += CodedOutputStream
          .computeBoolSize(6, guest_);
      }
      memoizedSize = size;
      return size;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode is inherited, and 0 means not computed, so a hash that really comes out
      // as 0 is recomputed on every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Each field number is mixed in (times 37) before that field's hash (times 53), so equal
      // values in different fields still move the hash differently; all six fields are included,
      // matching equals.
      int hash = 41;
      hash = (37 * hash) + 1;
      hash = (53 * hash) + getAccessToken().hashCode();
      hash = (37 * hash) + 2;
      hash = (53 * hash) + getTokenType().hashCode();
      hash = (37 * hash) + 3;
      hash = (53 * hash) + Internal.hashLong(
          getExpiresAt());
      hash = (37 * hash) + 4;
      hash = (53 * hash) + getRefreshToken().hashCode();
      hash = (37 * hash) + 5;
      hash = (53 * hash) + getIdToken().hashCode();
      hash = (37 * hash) + 6;
      hash = (53 * hash) + Internal.hashBoolean(
          isGuest());
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // The message has no required fields, so the check always succeeds and only the memo is
      // recorded.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Field 1, {@code AccessToken}.
     * @return The accessToken.
     */
    public String getAccessToken() {
      // If the field still holds parser bytes, they are decoded as UTF-8 once and the String is
      // stored back, so later calls skip the decode.
      Object ref = accessToken_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        accessToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public TokenData getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Field 3, {@code ExpiresAt}.
     * @return The expiresAt.
     */
    public long getExpiresAt() {
      return expiresAt_;
    }

    /**
     * Field 5, {@code IdToken}.
     * @return The idToken.
     */
    public String getIdToken() {
      // Same decode-and-cache step as getAccessToken.
      Object ref = idToken_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        idToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * Field 6, {@code IsGuest}.
     * @return The guest.
     */
    public boolean isGuest() {
      return guest_;
    }

    /**
     * Field 4, {@code RefreshToken}.
     * @return The refreshToken.
     */
    public String getRefreshToken() {
      // Same decode-and-cache step as getAccessToken.
      Object ref = refreshToken_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        refreshToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * Field 2, {@code TokenType}.
     * @return The tokenType.
     */
    public String getTokenType() {
      // Same decode-and-cache step as getAccessToken.
      Object ref = tokenType_;
      if (!(ref instanceof String)) {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        tokenType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public TokenDataBuilder newBuilderForType() {
      return newBuilder();
    }

    public static final class TokenDataBuilder extends
        AbstractMessageLite.Builder<TokenData, TokenDataBuilder> implements
        MessageLiteOrBuilder {
      /**
       * One bit per field marks it as set: 0x01 access, 0x02 type, 0x04 expiry, 0x08 refresh, 0x10
       * ID, 0x20 guest.
       */
      private int bitField0_;
      private long expiresAt_;
      private boolean guest_;
      private Object accessToken_ = "";
      private Object tokenType_ = "";
      private Object refreshToken_ = "";
      private Object idToken_ = "";

      private TokenDataBuilder() {}

      private void buildPartial0(TokenData result) {
        int from_bitField0_ = bitField0_;
        // Only marked fields are copied; for example, after only setExpiresAt(5) the mask is 0x04
        // and every other field of the result stays at its default.
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.accessToken_ = accessToken_;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.tokenType_ = tokenType_;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.expiresAt_ = expiresAt_;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.refreshToken_ = refreshToken_;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.idToken_ = idToken_;
        }
        if (((from_bitField0_ & 0x00000020) != 0)) {
          result.guest_ = guest_;
        }
      }

      @Override
      public TokenData getDefaultInstanceForType() {
        return TokenData.getDefaultInstance();
      }

      public TokenDataBuilder mergeFrom(TokenData other) {
        // Only non-default values in other overwrite this builder, so merging can never clear a
        // field; each getter call above also decodes other's bytes, so a String is what gets
        // copied.
        if (other == TokenData.getDefaultInstance()) return this;
        if (!other.getAccessToken().isEmpty()) {
          accessToken_ = other.accessToken_;
          bitField0_ |= 0x00000001;
        }
        if (!other.getTokenType().isEmpty()) {
          tokenType_ = other.tokenType_;
          bitField0_ |= 0x00000002;
        }
        if (other.getExpiresAt() != 0L) {
          setExpiresAt(other.getExpiresAt());
        }
        if (!other.getRefreshToken().isEmpty()) {
          refreshToken_ = other.refreshToken_;
          bitField0_ |= 0x00000008;
        }
        if (!other.getIdToken().isEmpty()) {
          idToken_ = other.idToken_;
          bitField0_ |= 0x00000010;
        }
        if (other.isGuest() != false) {
          setGuest(other.isGuest());
        }
        return this;
      }

      @Override
      public TokenDataBuilder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // A null registry is rejected up front even though this message reads no extensions.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // A tag is the field number shifted left by 3 plus the wire type: 10 is field 1
            // length-delimited, 24 is field 3 varint, 48 is field 6 varint; 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // Raw bytes are kept here, and UTF-8 decoding is deferred to the message getter;
                // if a field repeats, the last value read wins.
                accessToken_ = input.readBytes();
                bitField0_ |= 0x00000001;
                break;
              } // case 10
              case 18: {
                tokenType_ = input.readBytes();
                bitField0_ |= 0x00000002;
                break;
              } // case 18
              case 24: {
                expiresAt_ = input.readInt64();
                bitField0_ |= 0x00000004;
                break;
              } // case 24
              case 34: {
                refreshToken_ = input.readBytes();
                bitField0_ |= 0x00000008;
                break;
              } // case 34
              case 42: {
                idToken_ = input.readBytes();
                bitField0_ |= 0x00000010;
                break;
              } // case 42
              case 48: {
                guest_ = input.readBool();
                bitField0_ |= 0x00000020;
                break;
              } // case 48
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          // Rethrows the underlying I/O error when the parse error wraps one, otherwise the parse
          // error itself.
          throw e.unwrapIOException();
        }
        return this;
      }

      @Override
      protected TokenDataBuilder internalMergeFrom(TokenData other) {
        return mergeFrom(other);
      }

      /**
       * Field 1, {@code AccessToken}.
       * @param value The accessToken to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setAccessToken(
          String value) {
        // Null is rejected; setting an empty string instead gives the same bytes as an unset
        // field, since empty strings are not written.
        if (value == null) { throw new NullPointerException(); }
        accessToken_ = value;
        bitField0_ |= 0x00000001;
        return this;
      }

      /**
       * Field 3, {@code ExpiresAt}.
       * @param value The expiresAt to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setExpiresAt(long value) {

        // Setting 0 still marks the field, but a zero expiry is not serialized.
        expiresAt_ = value;
        bitField0_ |= 0x00000004;
        return this;
      }

      /**
       * Field 5, {@code IdToken}.
       * @param value The idToken to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setIdToken(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        idToken_ = value;
        bitField0_ |= 0x00000010;
        return this;
      }

      /**
       * Field 6, {@code IsGuest}.
       * @param value The guest to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setGuest(boolean value) {

        guest_ = value;
        bitField0_ |= 0x00000020;
        return this;
      }

      /**
       * Field 4, {@code RefreshToken}.
       * @param value The refreshToken to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setRefreshToken(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        refreshToken_ = value;
        bitField0_ |= 0x00000008;
        return this;
      }

      /**
       * Field 2, {@code TokenType}.
       * @param value The tokenType to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setTokenType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        tokenType_ = value;
        bitField0_ |= 0x00000002;
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so build never throws for missing values.
        return true;
      }

      @Override
      public TokenDataBuilder clear() {
        // Resets the mask along with the values, so the builder can be reused from an all-default
        // state.
        bitField0_ = 0;
        accessToken_ = "";
        tokenType_ = "";
        expiresAt_ = 0L;
        refreshToken_ = "";
        idToken_ = "";
        guest_ = false;
        return this;
      }

      @Override
      public TokenData build() {
        TokenData result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public TokenData buildPartial() {
        // Values are copied into a new message, so later changes to this builder do not affect the
        // returned instance.
        TokenData result = new TokenData(this);
        if (bitField0_ != 0) { buildPartial0(result); }
        return result;
      }

      @Override
      public TokenDataBuilder clone() {
        // Copies by building a snapshot and merging it; a field set explicitly to its default
        // loses its bit, but builds from the copy give the same message.
        return new TokenDataBuilder().mergeFrom(buildPartial());
      }
    }
  }
}
