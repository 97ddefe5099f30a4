package app.datastore;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.P_2;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.v_2;
import com.google.protobuf.y_2;

import java.io.IOException;

public abstract class AuthTokenProto {

  public static final class TokenData extends
      y_2 implements
      MessageOrBuilder {
    private static final long serialVersionUID = 0L;
    private static final TokenData DEFAULT_INSTANCE = new TokenData();

    private static final Parser<TokenData>
        PARSER = new AbstractParser<TokenData>() {
      @Override
      public TokenData parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        TokenDataBuilder builder = newBuilder();
        try {
          builder.l(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };

    private volatile Object accessToken_ = "";
    private volatile Object tokenType_ = "";
    private long expiresAt_ = 0L;
    private volatile Object refreshToken_ = "";
    private volatile Object idToken_ = "";
    private boolean guest_ = false;
    private byte memoizedIsInitialized = -1;

    private TokenData(
        y_2.b_2 builder) {
      super(builder);
    }

    private TokenData() {
      accessToken_ = "";
      tokenType_ = "";
      refreshToken_ = "";
      idToken_ = "";
    }

    public static TokenData parseFrom(
        byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static TokenData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return AuthTokenProto.tokenDataDescriptor;
    }

    public static TokenDataBuilder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected TokenDataBuilder newBuilderForType(
        y_2.c_2 parent) {
      return new TokenDataBuilder(parent);
    }

    @Override
    public TokenDataBuilder toBuilder() {
      if (this == DEFAULT_INSTANCE) {
        return new TokenDataBuilder();
      }
      return new TokenDataBuilder().mergeFrom(this);
    }

    @Override
    protected y_2.d_2
        internalGetFieldAccessorTable() {
      return AuthTokenProto.tokenDataFieldAccessorTable
          .ensureFieldAccessorsInitialized(TokenData.class, TokenDataBuilder.class);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (!v_2.isStringEmpty(accessToken_)) {
        v_2.writeString(output, 1, accessToken_);
      }
      if (!v_2.isStringEmpty(tokenType_)) {
        v_2.writeString(output, 2, tokenType_);
      }
      if (expiresAt_ != 0L) {
        output.E0(3, expiresAt_);
      }
      if (!v_2.isStringEmpty(refreshToken_)) {
        v_2.writeString(output, 4, refreshToken_);
      }
      if (!v_2.isStringEmpty(idToken_)) {
        v_2.writeString(output, 5, idToken_);
      }
      if (guest_) {
        output.writeBool(6, guest_);
      }
      getUnknownFields().writeTo(output);
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof TokenData)) {
        return super.equals(obj);
      }
      TokenData other = (TokenData) obj;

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
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public Parser<TokenData> getParserForType() {
      return PARSER;
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (!v_2.isStringEmpty(accessToken_)) {
        size += v_2.computeStringSize(1, accessToken_);
      }
      if (!v_2.isStringEmpty(tokenType_)) {
        size += v_2.computeStringSize(2, tokenType_);
      }
      if (expiresAt_ != 0L) {
        size += CodedOutputStream
          .O(3, expiresAt_);
      }
      if (!v_2.isStringEmpty(refreshToken_)) {
        size += v_2.computeStringSize(4, refreshToken_);
      }
      if (!v_2.isStringEmpty(idToken_)) {
        size += v_2.computeStringSize(5, idToken_);
      }
      if (guest_) {
        size += CodedOutputStream
          .computeBoolSize(6, guest_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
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
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Field 1, {@code AccessToken}.
     * @return The accessToken.
     */
    public String getAccessToken() {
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
        y_2.b_2 implements
        MessageOrBuilder {
      private int bitField0_;
      private long expiresAt_;
      private boolean guest_;
      private Object accessToken_ = "";
      private Object tokenType_ = "";
      private Object refreshToken_ = "";
      private Object idToken_ = "";

      private TokenDataBuilder() {}

      private TokenDataBuilder(
          y_2.c_2 parent) {
        super(parent);
      }

      private void buildPartial0(TokenData result) {
        int from_bitField0_ = bitField0_;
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
        if (other == TokenData.getDefaultInstance()) return this;
        if (!other.getAccessToken().isEmpty()) {
          accessToken_ = other.accessToken_;
          bitField0_ |= 0x00000001;
          onChanged();
        }
        if (!other.getTokenType().isEmpty()) {
          tokenType_ = other.tokenType_;
          bitField0_ |= 0x00000002;
          onChanged();
        }
        if (other.getExpiresAt() != 0L) {
          setExpiresAt(other.getExpiresAt());
        }
        if (!other.getRefreshToken().isEmpty()) {
          refreshToken_ = other.refreshToken_;
          bitField0_ |= 0x00000008;
          onChanged();
        }
        if (!other.getIdToken().isEmpty()) {
          idToken_ = other.idToken_;
          bitField0_ |= 0x00000010;
          onChanged();
        }
        if (other.isGuest() != false) {
          setGuest(other.isGuest());
        }
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public TokenDataBuilder l(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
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
                expiresAt_ = input.G();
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
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      @Override
      public TokenDataBuilder g0(Message other) {
        if (other instanceof TokenData) {
          return mergeFrom((TokenData)other);
        } else {
          super.s(other);
          return this;
        }
      }

      @Override
      public final TokenDataBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return (TokenDataBuilder) super.mergeUnknownFields(unknownFields);
      }

      /**
       * Field 1, {@code AccessToken}.
       * @param value The accessToken to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setAccessToken(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        accessToken_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }

      /**
       * Field 3, {@code ExpiresAt}.
       * @param value The expiresAt to set.
       * @return This builder for chaining.
       */
      public TokenDataBuilder setExpiresAt(long value) {

        expiresAt_ = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
      }

      @Override
      public TokenDataBuilder e(Descriptors.FieldDescriptor field, Object value) {
        return (TokenDataBuilder) super.e(field, value);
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
        onChanged();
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
        onChanged();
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
        onChanged();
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
        onChanged();
        return this;
      }

      @Override
      public final TokenDataBuilder setUnknownFields(UnknownFieldSet unknownFields) {
        return (TokenDataBuilder) super.setUnknownFields(unknownFields);
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return AuthTokenProto.tokenDataDescriptor;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      protected y_2.d_2
          internalGetFieldAccessorTable() {
        return AuthTokenProto.tokenDataFieldAccessorTable
            .ensureFieldAccessorsInitialized(TokenData.class, TokenDataBuilder.class);
      }

      @Override
      public AbstractMessage.Builder s(Message other) {
        return g0(other);
      }

      @Override
      public TokenDataBuilder i(Descriptors.FieldDescriptor field, Object value) {
        return (TokenDataBuilder) super.i(field, value);
      }

      @Override
      public TokenData build() {
        TokenData result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public TokenData buildPartial() {
        TokenData result = new TokenData(this);
        if (bitField0_ != 0) { buildPartial0(result); }
        onBuilt();
        return result;
      }

      @Override
      public P_2.a_2 z(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return l(input, extensionRegistry);
      }

      @Override
      public TokenDataBuilder clone() {
        return (TokenDataBuilder) super.clone();
      }
    }
  }

  private static final Descriptors.Descriptor
    tokenDataDescriptor;
  private static final
    y_2.d_2 tokenDataFieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return fileDescriptor;
  }

  private static Descriptors.FileDescriptor
      fileDescriptor;
  static {
    String[] descriptorData = {
      ""
    };
    fileDescriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    tokenDataDescriptor =
      getDescriptor().getMessageTypes().get(0);
    tokenDataFieldAccessorTable = new
      y_2.d_2(
        tokenDataDescriptor, new String[] { "AccessToken", "TokenType", "ExpiresAt", "RefreshToken", "IdToken", "IsGuest", });
  }
}
