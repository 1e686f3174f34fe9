/*
 * Two-step listener for a compression run: a start notice, then the list of results at the end.
 */
package com.brivania.question.compressor;

import java.util.ArrayList;

public interface CompressServiceListener {

    void onCompressServiceStart();

    void onCompressServiceEnd(ArrayList<LGImgCompressor.CompressResult> result);
}
