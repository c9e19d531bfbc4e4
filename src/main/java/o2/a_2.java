package o2;

import java.io.Serializable;

public abstract class a_2 implements s2.a_2, Serializable {
   public final Object b;
   public final Class c;
   public final String d;
   public final String e;
   public final boolean f;
   public transient s2.a_2 a;


   public a_2(Object receiver, Class owner, String name, String signature, boolean topLevel) {
      this.b = receiver;
      this.c = owner;
      this.d = name;
      this.e = signature;
      this.f = topLevel;
   }

   public final b_2 b(){
      Class owner = this.c;
      // Null owner yields null; otherwise topLevel picks g_2, and anything else c_2, as the owner
      // wrapper.
      return owner == null?null:(this.f?new g_2(owner):new c_2(owner));
   }

}
