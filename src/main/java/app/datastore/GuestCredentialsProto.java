package app.datastore;

import com.google.protobuf.C_2;
import com.google.protobuf.N_2;
import com.google.protobuf.P_2;
import com.google.protobuf.S_2;
import com.google.protobuf.U_2;
import com.google.protobuf.k0_2;
import com.google.protobuf.l0_2;
import com.google.protobuf.m_2;
import com.google.protobuf.s_2;
import com.google.protobuf.v_2;
import com.google.protobuf.y_2;

import java.io.IOException;

public abstract class GuestCredentialsProto {
   private static m_2.h_2 fileDescriptor = m_2.h_2.v(new String[]{""}, new m_2.h_2[0]);
   private static final m_2.b_2 descriptor = (m_2.b_2) getFileDescriptor().s().get(0);
   private static final y_2.d_2 internalAccessorTable;

   static {
      String[] fieldNames = {"Username", "Password"};
      internalAccessorTable = new y_2.d_2(descriptor, fieldNames);
   }

   static m_2.b_2 getDescriptor() {
      return descriptor;
   }

   static y_2.d_2 getInternalAccessorTable() {
      return internalAccessorTable;
   }

   public static m_2.h_2 getFileDescriptor() {
      return fileDescriptor;
   }

   public static final class GuestCredentials extends y_2 implements S_2 {
      private static final GuestCredentials DEFAULT_INSTANCE;
      private static final U_2 PARSER;
      private static final long serialVersionUID = 0L;
      private volatile Object password;
      private volatile Object username;
      private byte memoizedIsInitialized;

      static {
         DEFAULT_INSTANCE = new GuestCredentials();
         PARSER = new com.google.protobuf.c_2() {
            @Override
            public GuestCredentials c(com.google.protobuf.h_2 input, s_2 extensionRegistry) throws C_2 {
               GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder builder = GuestCredentialsProto.GuestCredentials.newBuilder();

               try {
                  // Never runs; lets the catch clauses below compile against the shrunk library.
                  if (false) {
                     throw (C_2) null;
                  }
                  builder.l(input, extensionRegistry);
               } catch (C_2 e) {
                  throw e.h(builder.buildPartial());
               } catch (k0_2 e) {
                  throw e.a().h(builder.buildPartial());
               } catch (IOException e) {
                  throw (new C_2(e)).h(builder.buildPartial());
               }

               return builder.buildPartial();
            }
         };
      }

      private GuestCredentials(com.google.protobuf.y_2.b_2 builder) {
         super(builder);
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

      public static final m_2.b_2 getDescriptor() {
         return GuestCredentialsProto.getDescriptor();
      }

      public static GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static GuestCredentials parseFrom(byte[] data) throws C_2 {
         return (GuestCredentials)PARSER.parseFrom(data);
      }

      @Override
      protected y_2.d_2 H() {
         return GuestCredentialsProto.getInternalAccessorTable().d(GuestCredentialsProto.GuestCredentials.class, GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder.class);
      }

      @Override
      public void d(com.google.protobuf.i_2 output) throws com.google.protobuf.i_2.c_2 {
         if (!v_2.L(this.username)) {
            v_2.R(output, 1, this.username);
         }

         if (!v_2.L(this.password)) {
            v_2.R(output, 2, this.password);
         }

         this.f().d(output);
      }

      @Override
      public boolean equals(Object other) {
         if (other == this) {
            return true;
         } else if (!(other instanceof GuestCredentials)) {
            return super.equals(other);
         } else {
            GuestCredentialsProto.GuestCredentials that = (GuestCredentialsProto.GuestCredentials)other;
            if (!this.getUsername().equals(that.getUsername())) {
               return false;
            } else if (!this.getPassword().equals(that.getPassword())) {
               return false;
            } else {
               return this.f().equals(that.f());
            }
         }
      }

      @Override
      public U_2 getParserForType() {
         return PARSER;
      }

      @Override
      public int getSerializedSize() {
         int size = this.b_5;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!v_2.L(this.username)) {
               size = 0 + v_2.y(1, this.username);
            }

            int total = size;
            if (!v_2.L(this.password)) {
               total = size + v_2.y(2, this.password);
            }

            size = total + this.f().getSerializedSize();
            this.b_5 = size;
            return size;
         }
      }

      @Override
      public int hashCode() {
         int hash = this.a_5;
         if (hash != 0) {
            return hash;
         } else {
            hash = 779 + getDescriptor().hashCode();
            hash = (hash * 37 + 1) * 53 + this.getUsername().hashCode();
            hash = (hash * 37 + 2) * 53 + this.getPassword().hashCode();
            hash = hash * 29 + this.f().hashCode();
            this.a_5 = hash;
            return hash;
         }
      }

      @Override
      public final boolean isInitialized() {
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

      public String getPassword() {
         Object ref = this.password;
         if (ref instanceof String) {
            return (String) ref;
         }
         String value = ((com.google.protobuf.g_2) ref).E();
         this.password = value;
         return value;
      }

      public String getUsername() {
         Object ref = this.username;
         if (ref instanceof String) {
            return (String) ref;
         }
         String value = ((com.google.protobuf.g_2) ref).E();
         this.username = value;
         return value;
      }

      @Override
      public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder newBuilderForType() {
         return newBuilder();
      }

      @Override
      protected GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder c0(com.google.protobuf.y_2.c_2 parent) {
         return new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder(parent);
      }

      @Override
      public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder toBuilder() {
         GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder builder;
         if (this == DEFAULT_INSTANCE) {
            builder = new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder();
         } else {
            builder = (new GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder()).mergeFrom(this);
         }

         return builder;
      }

      public static final class GuestCredentialsBuilder extends com.google.protobuf.y_2.b_2 implements S_2 {
         private int bitField0_;
         private Object password;
         private Object username;

         private GuestCredentialsBuilder() {
            this.username = "";
            this.password = "";
         }

         private GuestCredentialsBuilder(com.google.protobuf.y_2.c_2 parent) {
            super(parent);
            this.username = "";
            this.password = "";
         }

         private void buildPartialFields(GuestCredentialsProto.GuestCredentials result) {
            int fromBits = this.bitField0_;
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
               if (!other.getUsername().isEmpty()) {
                  this.username = GuestCredentialsProto.GuestCredentials.getUsernameRaw(other);
                  this.bitField0_ |= 1;
                  this.W();
               }

               if (!other.getPassword().isEmpty()) {
                  this.password = GuestCredentialsProto.GuestCredentials.getPasswordRaw(other);
                  this.bitField0_ |= 2;
                  this.W();
               }

               this.w(other.f());
               this.W();
               return this;
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder l(com.google.protobuf.h_2 input, s_2 extensionRegistry) {
            try {
               extensionRegistry.getClass();
               boolean done = false;

               while (!done) {
                  try {
                     try {
                        // Never runs; lets the catch clause below compile against the shrunk library.
                        if (false) {
                           throw (C_2) null;
                        }
                        int tag = input.E();
                        if (tag == 0) {
                           done = true;
                        } else if (tag == 10) {
                           this.username = input.D();
                           this.bitField0_ |= 1;
                        } else if (tag == 18) {
                           this.password = input.D();
                           this.bitField0_ |= 2;
                        } else if (!super.Y(input, extensionRegistry, tag)) {
                           done = true;
                        }
                     } catch (C_2 e) {
                        throw e.k();
                     }
                  } catch (Throwable e) {
                     this.W();
                     throw e;
                  }
               }

               this.W();
               return this;
            } catch (Throwable undeclared) {
               throw sneakyThrow(undeclared);
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder g0(N_2 other) {
            if (other instanceof GuestCredentialsProto.GuestCredentials) {
               return this.mergeFrom((GuestCredentialsProto.GuestCredentials)other);
            } else {
               super.s(other);
               return this;
            }
         }

         @Override
         public final GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder w(l0_2 unknownFields) {
            return (GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder)super.w(unknownFields);
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder e(m_2.g_2 field, Object value) {
            return (GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder)super.e(field, value);
         }

         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder setPassword(String value) {
            value.getClass();
            this.password = value;
            this.bitField0_ |= 2;
            this.W();
            return this;
         }

         @Override
         public final GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder n0(l0_2 unknownFields) {
            return (GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder)super.n0(unknownFields);
         }

         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder setUsername(String value) {
            value.getClass();
            this.username = value;
            this.bitField0_ |= 1;
            this.W();
            return this;
         }

         @Override
         public m_2.b_2 g() {
            return GuestCredentialsProto.getDescriptor();
         }

         @Override
         public final boolean isInitialized() {
            return true;
         }

         @Override
         protected y_2.d_2 H() {
            return GuestCredentialsProto.getInternalAccessorTable().d(GuestCredentialsProto.GuestCredentials.class, GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder.class);
         }

         @Override
         public com.google.protobuf.a_2.a_3 s(N_2 other) {
            return this.g0(other);
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder i(m_2.g_2 field, Object value) {
            return (GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder)super.i(field, value);
         }

         @Override
         public GuestCredentialsProto.GuestCredentials build() {
            GuestCredentialsProto.GuestCredentials result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw com.google.protobuf.a_2.a_3.x(result);
            }
         }

         @Override
         public GuestCredentialsProto.GuestCredentials buildPartial() {
            GuestCredentialsProto.GuestCredentials result = new GuestCredentialsProto.GuestCredentials(this);
            if (this.bitField0_ != 0) {
               this.buildPartialFields(result);
            }

            this.V();
            return result;
         }

         @Override
         public P_2.a_2 z(com.google.protobuf.h_2 input, s_2 extensionRegistry) {
            return this.l(input, extensionRegistry);
         }

         @Override
         public GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder clone() {
            return (GuestCredentialsProto.GuestCredentials.GuestCredentialsBuilder)super.clone();
         }

         // Rethrows a checked exception from a method that does not declare it.
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
         }
      }
   }
}
