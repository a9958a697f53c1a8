/*
 * Stands in for the native half of Apple MusicKit for Android: the build compiles this empty file with
 * gcc into libc++_shared.so and libappleMusicSDK.so (target/native, on the tests' java.library.path),
 * so that System.loadLibrary succeeds where the app loads them. The Java stand-in needs no native code.
 */
