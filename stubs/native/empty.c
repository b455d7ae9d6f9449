/* Stand-in for the native libraries ThisApplication loads (libc++_shared, libmarsxlog): built empty
   by the Maven build into target/native, so that System.loadLibrary finds them. */
