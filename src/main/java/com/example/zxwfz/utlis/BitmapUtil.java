/*
 * Shrinks photos and manages the JPEG files and media-store entries they live in. compress drives
 * the pipeline: getimage decodes the file at a reduced sample size, compressImage re-encodes that
 * bitmap as JPEG at a lower quality in memory and decodes it back, and saveBitmap writes the
 * result at quality 100 to a new file under the application's SDPATH. Every file-writing method
 * increments the shared counter JGApplication.indext, and the timestamp-named ones append it to
 * the name so files made within the same second get distinct paths.
 */
package com.example.zxwfz.utlis;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.example.zxwfz.config.JGApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Bitmap工具
 */
public class BitmapUtil
{

    /**
     * Returns the path of the smaller file. It returns the original imgPath when saving fails
     * (null path). It also returns imgPath when the new file is the same size or larger, and in
     * that case it deletes the new file. For example, a 3 MB original that saves as 3.2 MB yields
     * imgPath back and leaves no extra file.
     */
    public static String compress(Context context, String imgPath)
    {
        //压缩后不比原图小则保留原图
        String compressPath = BitmapUtil.saveBitmap(context, BitmapUtil.getimage(imgPath));
        if (compressPath == null)
        {
            return imgPath;
        }
        File oldFile = new File(imgPath);
        File compressFile = new File(compressPath);
        if (compressFile.length() == oldFile.length() || compressFile.length() > oldFile.length())
        {
            compressFile.delete();
            compressPath = imgPath;
        }
        return compressPath;
    }

    /**
     * Decodes srcPath twice: first with inJustDecodeBounds set to read only the dimensions, then
     * with the chosen inSampleSize to load the pixels.
     */
    private static Bitmap getimage(String srcPath)
    {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        //此时只读取尺寸，不返回图片
        BitmapFactory.decodeFile(srcPath, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //想改宽高在这里改就行了
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比
        int be = 1;
        //如果宽度大的话根据宽度固定大小缩放
        if (w > h && w > ww)
        {
            // Example: a 3000x2000 landscape photo gives be = (int)(3000 / 480) = 6, and a
            // 1080x1920 portrait gives (int)(1920 / 800) = 2 in the branch below. A square image
            // matches neither branch and keeps be = 1.
            be = (int) (newOpts.outWidth / ww);
        }
        else if (w < h && h > hh)
        {
            //如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        //设置缩放比例
        be = be > 0 ? be : 1;
        newOpts.inSampleSize = be;
        //重新读入图片，注意此时已经把inJustDecodeBounds 设回false了
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        //压缩好比例大小后再进行质量压缩
        return compressImage(bitmap);
    }

    /**
     * Writes bitmap as a quality-100 JPEG to the given path and creates the parent directories and
     * the file if they are absent. Returns the absolute path, or null on IOException. The counter
     * is incremented here although this name does not use it.
     */
    public static String saveBitmap(Context mContext, Bitmap
            bitmap, String path)
    {
        File appDir = null;
        try
        {
            appDir = new File(path);
            JGApplication.indext++;
            Log.d("LUO", "图片地址====" + appDir);
            if (!appDir.exists())
            {
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(appDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return appDir.getAbsolutePath();
    }

    public static String saveBitmap(Context mContext, Bitmap
            bitmap)
    {
        File appDir = null;
        try
        {
            String FileName = new Date().getTime() + "";
            String yyyyMMddHHmmss = DateUtils.convertToString(Long.valueOf(FileName), "yyyyMMddHHmmss");
            String mPath = JGApplication.getInstance().SDPATH();
            // The name is SDPATH + a 14-digit yyyyMMddHHmmss timestamp + the current indext +
            // ".jpg", and the counter is bumped only after the name is built. SDPATH is joined
            // without a separator, so it must already end with one for the file to land inside
            // that directory.
            appDir = new File(mPath + yyyyMMddHHmmss + JGApplication.indext + ".jpg");
            JGApplication.indext++;
            Log.d("LUO", "图片地址====" + appDir);
            if (!appDir.exists())
            {
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(appDir);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return appDir.getAbsolutePath();
    }

    /**
     * 创建一个以时间命名的空图片文件并返回其路径
     */
    public static String getPhotoPath(Context context)
    {
        File appDir = null;
        try
        {
            String FileName = new Date().getTime() + "";
            String yyyyMMddHHmmss = DateUtils.convertToString(Long.valueOf(FileName), "yyyyMMddHHmmss");
            String mPath = JGApplication.getInstance().SDPATH();
            appDir = new File(mPath + yyyyMMddHHmmss + JGApplication.indext + ".jpg");
            JGApplication.indext++;
            Log.d("LUO", "图片地址====" + appDir);
            if (!appDir.exists())
            {
                appDir.getParentFile().mkdirs();
                appDir.createNewFile();
            }
            // Opening and closing the stream without writing leaves a zero-length file, so the
            // returned path already exists.
            FileOutputStream fos = new FileOutputStream(appDir);
            fos.flush();
            fos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return appDir.getAbsolutePath();
    }

    /**
     * Re-encodes image as JPEG in memory and returns the bitmap decoded from those bytes, so the
     * result carries the quality loss. l is the size in kilobytes at quality 100, and the tiers
     * pick a lower quality: l = 2500 falls in the over-2000 tier and is redone at 70.
     */
    private static Bitmap compressImage(Bitmap image)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //把压缩后的数据存放到baos中
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        int l = baos.toByteArray().length / 1024;
        if (l > 5000)
        {
            //清空baos
            baos.reset();
            //按质量10重新压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 10, baos);
        }
        else if (l > 4000)
        {
            //清空baos
            baos.reset();
            //按质量20重新压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        }
        else if (l > 3000)
        {
            //清空baos
            baos.reset();
            //按质量50重新压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        else if (l > 2000)
        {
            //清空baos
            baos.reset();
            //按质量70重新压缩，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        // Caps the encoded size at about 2048 KB. options is still 100 whatever tier ran above, so
        // the first pass here encodes at 90, then 80, and so on.
        while (baos.toByteArray().length / 1024 > 2048)
        {
            //清空baos
            baos.reset();
            //每次都减少10
            options -= 10;
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Looks up the media-store row whose DATA column equals url and builds a content URI from its
     * _ID. If no row matches, it inserts a row holding that path and returns the URI that insert
     * gives back.
     */
    public static Uri getImageUri(Context ctx, String url)
    {
        Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{url}, null);
        if (cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        else
        {
            //如果图片不在手机的共享图片数据库，就先把它插入。
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, url);
            return ctx.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }
}
