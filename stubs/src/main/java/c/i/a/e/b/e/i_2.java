// Stand-in for an obfuscated listener of an outside library that can't be had (it takes the library's error, see
// c.i.a.e.b.d.b_2). Only app.util2.StringUtils.postError uses it.
package c.i.a.e.b.e;

import c.i.a.e.b.d.b_2;

public interface i_2 {
    void a(b_2 error);
}
