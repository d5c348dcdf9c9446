// Stand-in for Universal Image Loader's short (shrunk) name of Md5FileNameGenerator (disk cache
// file names). The real class (universal-image-loader 1.9.5) does the work.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c extends Md5FileNameGenerator {
}
