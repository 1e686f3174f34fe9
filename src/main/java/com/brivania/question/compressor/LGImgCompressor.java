package com.brivania.question.compressor;

/**
 * The image compressor whose results CompressServiceListener receives. Only the result type is
 * named in the project; nothing runs a compression.
 */
public class LGImgCompressor {

    public static class CompressResult {
    }
}
