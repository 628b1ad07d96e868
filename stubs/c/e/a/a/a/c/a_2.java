// Stands for Universal Image Loader's HashCodeFileNameGenerator (shrunk name c.e.a.a.a.c.a_2).
package c.e.a.a.a.c;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class a_2 extends HashCodeFileNameGenerator {
}
