/* Stand-in: the type of a field that nothing uses (FaceBookAdMaterialStore(Def).mImageSize). */
package com.b.a.b.a;

public class e {
}
