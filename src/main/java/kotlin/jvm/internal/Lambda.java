/*
 * Base for lambdas; the arity is ignored, and toString names the first generic interface.
 */
package kotlin.jvm.internal;

import java.io.Serializable;
import java.lang.reflect.Type;

public abstract class Lambda implements Serializable {

   public Lambda(int arity) {
   }

   @Override
   public final String toString() {
      Type type = this.getClass().getGenericInterfaces()[0];
      String str = type.toString();
      if(str.startsWith("kotlin.jvm.functions."))
         str = str.substring(21);
      Intrinsics.checkNotNullExpressionValue(str, "renderLambdaToString(this)");
      return str;
   }
}
