// Stand-in for CC: Tweaked's @LuaFunction.
package dan200.computercraft.api.lua;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface LuaFunction {
    boolean mainThread() default false;
}
