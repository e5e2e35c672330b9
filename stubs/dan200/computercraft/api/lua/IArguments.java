// Stand-in for CC: Tweaked's IArguments.
package dan200.computercraft.api.lua;

public interface IArguments {
    Object get(int index);
    default String getString(int index) throws LuaException {
        if (get(index) instanceof String value) return value;
        // This stub throws with just "string expected", whereas CC: Tweaked's message also gives
        // the argument number and the type it found.
        throw new LuaException("string expected");
    }
}
