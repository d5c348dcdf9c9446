// Stand-in for Universal Image Loader's short (shrunk) name of QueueProcessingType (the task
// order); the real enum (universal-image-loader 1.9.5) can't be extended, so this names its value.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public final class j {
	public static final QueueProcessingType LIFO = QueueProcessingType.LIFO;

	private j() {
	}
}
