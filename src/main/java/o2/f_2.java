package o2;

import b2.a0_2;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class f_2 implements Serializable {

   public f_2(int arity) {
   }

   @Override
   public final String toString() {
      Type type = this.getClass().getGenericInterfaces()[0];
      String str = type.toString();
      if(str.startsWith("kotlin.jvm.functions."))
         str = str.substring(21);
      a0_2.d(str, "renderLambdaToString(this)");
      return str;
   }
}
