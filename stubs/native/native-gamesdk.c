/*
 * Stand-in for the game SDK's native library "native-gamesdk" (not served anywhere). AccountManager loads it with
 * System.loadLibrary("native-gamesdk"); the signing call it held is com.gm.commonlib.gpvm (stubs/src/main/java),
 * so this library only has to load. Built to target/native/libnative-gamesdk.so:
 *   gcc -shared -fPIC -o target/native/libnative-gamesdk.so stubs/native/native-gamesdk.c
 */
const char native_gamesdk_standin[] = "native-gamesdk stand-in";
