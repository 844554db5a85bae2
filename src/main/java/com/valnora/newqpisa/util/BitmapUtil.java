/*
 * Static bitmap helpers that share no state beyond the log tag. They decode images from files,
 * download a remote image once and reuse the saved file afterward, and turn an EXIF orientation
 * into degrees. They also scale and rotate through a Matrix, re-encode and downsample, pick a
 * camera picture size, and write JPEG files. getBitmapDegree returns angles in the form that
 * compressBitmap and rotateBitmapByDegree take as their angle. Methods that build a new bitmap
 * through createBitmap recycle their input, so callers must switch to the returned object.
 */
package com.valnora.newqpisa.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class BitmapUtil {
    private static final String TAG = BitmapUtil.class.getSimpleName();

    /**
     * Scales only when both sides exceed the limits, and uses the smaller ratio so the result fits
     * both. For example, 4000x3000 with limits 1000x1000 gives ratios 0.25 and 0.333, so 0.25 wins
     * and the result is 1000x750. A 2000x800 source with the same limits keeps its size because
     * its height is within bounds. The rotation is applied after the scale.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxWidth, int maxHeight, int angle){
        Matrix matrix = new Matrix();
        if(bitmap.getWidth() > maxWidth && bitmap.getHeight() > maxHeight){
            float wRatio = (float)maxWidth/bitmap.getWidth();
            float hRatio = (float)maxHeight/bitmap.getHeight();
            if(wRatio>hRatio){
                matrix.setScale(hRatio, hRatio);
            }else{
                matrix.setScale(wRatio, wRatio);
            }
        }
        matrix.postRotate(angle);
        Bitmap rBitmap = null;
        try {
            rBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
        }catch (OutOfMemoryError e){

        }
        // When createBitmap ran out of memory, the input comes back untouched. Otherwise the input
        // is recycled unless createBitmap handed back the same object, so recycling never hits the
        // bitmap being returned.
        if(rBitmap!=null){
            if(bitmap!=rBitmap){
                bitmap.recycle();
            }
        }else{
            rBitmap = bitmap;
        }
        return rBitmap;
    }

    /**
     * Decodes the whole file at full resolution in RGB_565, two bytes per pixel with no alpha, and
     * returns null when the file can't be decoded.
     */
    public static Bitmap getBitmap(String pathString)
    {
        Bitmap bitmap = null;
        BitmapFactory.Options option=new BitmapFactory.Options();
        option.inJustDecodeBounds=false;
        option.inPurgeable = true;
        option.inInputShareable = true;
        option.inSampleSize = 1;
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap=BitmapFactory.decodeFile(pathString,option);
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Mirrored orientations, a missing
     * tag and an unreadable file all give 0.
     */
    public static int getBitmapDegree(String path){
        int degree=0;
        try{
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation){
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap getHttpBitmap(String httpUrl, String filePathString, String fileNameString){
        Bitmap bitmap = null;
        try{
            File file = new File(filePathString, fileNameString);
            // The parent directory is created first because FileOutputStream fails when it is
            // missing.
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            // An existing file counts as already downloaded, so the network is only used when
            // nothing is saved under that name. Both branches end by decoding the same path.
            if(!file.exists()){
                URL url = new URL(httpUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(6000);//设置超时
                connection.setDoInput(true);
                connection.setUseCaches(false);//不缓存
                InputStream inputStream = connection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                boolean complete = false;
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len=inputStream.read(buffer))>0){
                        fileOutputStream.write(buffer, 0, len);
                    }
                    complete = true;
                } finally {
                    fileOutputStream.close();
                    inputStream.close();
                    connection.disconnect();
                    // A broken download must not stay behind as the cached file.
                    if (!complete) {
                        file.delete();
                    }
                }
                bitmap = BitmapFactory.decodeFile(filePathString+"/"+fileNameString);
            }else{
                bitmap = BitmapFactory.decodeFile(filePathString+"/"+fileNameString);
            }
        }catch (Exception e){
            // Any failure, including network, file or decode errors, is logged and leaves the
            // result null.
            Log.e(TAG, AndroidUtil.getExceptionMessage(e));
        }
        return bitmap;
    }

    public static Bitmap getLocalBitmap(String filePathString, String fileNameString){
        Bitmap bitmap = null;
        try{
            bitmap = BitmapFactory.decodeFile(filePathString+"/"+fileNameString);
        }catch (Exception e){
            Log.e(TAG, AndroidUtil.getExceptionMessage(e));
        }
        return bitmap;
    }

    /**
     * 获得宽度区间包含期望大小的照片尺寸（未找到时取中间项）
     * @param sizeList
     * @param expectSize 期望大小
     * @param top 降序排列时末项的下限
     * @param bottom 升序排列时末项的上限
     * @return
     */
    public static Camera.Size getPictureSize(List<Camera.Size> sizeList, int expectSize, int top, int bottom){
        // The sort direction is read from the first two widths only. Each index i claims the open
        // range between its width and the next one, and at the last index bottom or top closes the
        // range. The first range that strictly contains expectSize wins. For ascending widths 640,
        // 1280, 1920, expectSize 1000 returns 640. A value equal to a width, such as 1280, matches
        // no range and falls back to index 3/2 = 1. A one-element list returns its only entry, and
        // an empty list throws IndexOutOfBoundsException on the fallback.
        int position = -1;
        if(sizeList.size()>1){
            boolean asc = sizeList.get(0).width <= sizeList.get(1).width;
            for(int i=0; i<sizeList.size(); i++){//寻找合适上下限值
                int min, max;
                if(asc){
                    min = sizeList.get(i).width;
                    max = (i==sizeList.size()-1) ? bottom : sizeList.get(i+1).width;
                }else{
                    max = sizeList.get(i).width;
                    min = (i==sizeList.size()-1) ? top : sizeList.get(i+1).width;
                }
                if(expectSize<max && expectSize>min){//位于上下限中
                    position = i;
                    break;
                }
            }
        }
        return position>=0 ? sizeList.get(position) : sizeList.get(sizeList.size()/2);
    }

    /**
     * 根据比例进行缩放
     * @param image
     * @param pixelW
     * @param pixelH
     * @return
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100,os);
        // length / 1024 > 1024 uses integer division, so only output of 1,049,600 bytes or more
        // triggers the quality-50 re-encode.
        if( os.toByteArray().length / 1024>1024) {//判断如果图片大于1M,进行压缩
            os.reset();
            image.compress(Bitmap.CompressFormat.JPEG, 50, os);//以质量50重新压缩，把压缩后的数据存放到os中
        }

        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;

        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight. The stream
        // is rebuilt before the second decode because this one consumed it.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        int be = 1;
        //缩放比,用高或者宽其中较大的一个数据进行计算
        if (w >= h && w > pixelW) {
            // A 4000x3000 image with pixelW 800 gives be = 5, which decodes at a sample of 4 to
            // 1000x750.
            be = (int) (newOpts.outWidth / pixelW);
        } else if (w < h && h > pixelH) {
            be = (int) (newOpts.outHeight / pixelH);
        }
        if (be <= 0)
            be = 1;
        // The decoder rounds inSampleSize down to a power of two, so 3 behaves as 2. When w equals
        // h, the width decides.
        newOpts.inSampleSize = be;//设置比例
        is = new ByteArrayInputStream(os.toByteArray());
        bitmap = BitmapFactory.decodeStream(is, null, newOpts);
        return bitmap;
    }

    /**
     * 按角度旋转图片
     *
     * @param bitmap
     * @return
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Uses the same create-and-recycle pattern as compressBitmap, without scaling: on
        // OutOfMemoryError the input is returned unrecycled.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rBitmap = null;
        try {
            rBitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(), bitmap.getHeight(), matrix,true);
        }catch (OutOfMemoryError e){

        }
        if(rBitmap!=null){
            if(bitmap!=rBitmap){
                bitmap.recycle();
            }
        }else{
            rBitmap = bitmap;
        }
        return rBitmap;
    }

    /**
     * 保存bitmap
     * @param bitmap
     * @param fileName
     */
    public static void storeBitmap(Bitmap bitmap, String fileName){
        try {
            File file = new File(fileName);
            // An existing file is deleted and replaced. The image is written as full-quality JPEG
            // whatever the name's extension, and a failure is only logged.
            if(file.exists()){
                file.delete();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
