package com.brivania.platform.service.compressor;

import com.brivania.question.compressor.LGImgCompressor;

import java.util.ArrayList;

/**
 * 压缩服务回调函数
 *
 */
public interface CompressServiceListener {

    /**
     * 压缩服务开始
     */
    void onCompressServiceStart();

    /**
     * 压缩服务结束
     *
     * @param compressResultList 压缩结果列表
     */
    void onCompressServiceEnd(ArrayList<LGImgCompressor.CompressResult> compressResultList);
}
