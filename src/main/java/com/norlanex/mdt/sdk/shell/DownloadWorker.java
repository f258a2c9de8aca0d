/*
 * Downloads a remote file over HTTP into a directory and returns it as a File, or null on any
 * failure. The download overloads all turn their arguments into a File directory and a URL, then
 * call one core method. That method first tries to reserve space by creating a sized
 * "<fileName>cache" file, deletes that cache file, and then calls fetchFile. fetchFile streams the
 * response body into the cache file and renames it to "<dir>/<fileName>" only if its length
 * matches the reported content length.
 */
package com.norlanex.mdt.sdk.shell;

import android.util.Log;

import com.pelderix.task.DebugLog;
import com.norlanex.mdt.sdk.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class DownloadWorker {

    private static final DownloadWorker instance = new DownloadWorker();

    private DownloadWorker() {
    }

    public static DownloadWorker getInstance() {
        return instance;
    }

    /**
     * Returns true only when usable space in dir is more than 500 * 1024 = 512000 bytes and the
     * cache file was created and sized to that length. Any exception, including a directory that
     * cannot be written, gives false.
     */
    private boolean preallocateCache(File dir, String fileName) {
        try {
            int cacheLength = 500 * 1024;
            if (dir.getUsableSpace() > cacheLength) {
                DebugLog.logTag("DownloadWorker", "check " + dir + " space");
                // 预先占用缓存文件空间
                File cacheFile = new File(dir, String.format("%scache", fileName));
                RandomAccessFile raf = new RandomAccessFile(cacheFile, "rw");
                raf.setLength(cacheLength);
                raf.close();
                DebugLog.logTag("DownloadWorker", "cache file size:" + cacheLength);
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * The space check is only logged: the download goes ahead even when it returns false. The
     * cache file is always deleted before fetching, so fetchFile never starts with a leftover
     * partial file.
     */
    public File download(File dir, String fileName, URL url) {
        DebugLog.log("download  file url :" + url + " , fileName :" + fileName);
        boolean isSpaceOk = preallocateCache(dir, fileName);
        if (!isSpaceOk) {
            Log.d("adt extra download", "no more space");
        }

        // 删除已有缓存的文件
        File cacheFile = new File(dir, String.format("%scache", fileName));
        if (cacheFile.exists()) {
            DebugLog.logTag("DownloadWorker", String.format("del cache file %s", cacheFile.delete()));
        }
        // 拉取网络文件
        return fetchFile(url, dir, fileName);
    }

    public File download(String dir, String fileName, URL url) {
        File targetDir = new File(dir);
        return download(targetDir, fileName, url);
    }

    /**
     * Parsing the URL string can throw MalformedURLException before any file is touched.
     */
    public File download(String dir, String fileName, String url)
            throws MalformedURLException {
        return download(new File(dir), fileName, new URL(url));
    }

    public File download(File targetDir, String fileName, String url)
            throws MalformedURLException {
        return download(targetDir, fileName, new URL(url));
    }

    private File fetchFile(URL url, File dir, String fileName) {
        HttpURLConnection connection = null;
        File file = null;
        // The target path and the cache file sit in the same directory, so the final renameTo
        // stays within one directory.
        String fileAbsolutePathStr = dir + "/" + fileName;
        int httpResult = 0;
        long totalLength = 0;
        try {
            // 获取http请求
            connection = (HttpURLConnection) url.openConnection();
            // 超时时间设置
            connection.setConnectTimeout(30000);
            // Connect timeout is 30 s and read timeout is 600 s (ten minutes) per blocking read,
            // so a stalled body read can hold the calling thread that long.
            connection.setReadTimeout(600000);
            connection.setUseCaches(true);
            // 建立連接
            connection.connect();
            // http回应
            httpResult = connection.getResponseCode();
            DebugLog.logTag("DownloadWorker", "Http response code:" + httpResult + " for url:" + url.toString());
            // 对回应分析
            if (httpResult == HttpURLConnection.HTTP_OK) {
                DebugLog.logTag("DownloadWorker", "Http response content type : " + connection.getContentType());
                // 文件路径
                file = new File(fileAbsolutePathStr);

                // getContentLength returns -1 when the server sends no usable length, and the -1
                // branch below handles that case.
                totalLength = connection.getContentLength();
                DebugLog.logTag("DownloadWorker", "start download file length : " + totalLength);

                // 缓存文件
                File cacheFile = new File(dir, String.format("%scache", fileName));
                // 如果已经存在相同大小的缓存文件
                if (cacheFile.length() == totalLength) {
                    DebugLog.logTag("DownloadWorker", "use old file : " + cacheFile.getName());
                    // The boolean result of renameTo is not checked. The length re-check on the
                    // target file is what decides success.
                    cacheFile.renameTo(file);
                    if (file.length() == totalLength) {
                        DebugLog.logTag("DownloadWorker", "finish download file : " + file.getName() + ",length : " + file.length());
                    } else {
                        return null;
                    }
                } else {
                    if (cacheFile.exists()) {
                        //如果还没下载完成再删除正在下载的错误文件
                        DebugLog.logTag("DownloadWorker", String.format("delete error old file: %s", cacheFile.delete()));
                    }
                    InputStream in = connection.getInputStream();
                    IOUtil.writeToFile(in, cacheFile);
                    in.close();

                    DebugLog.logTag("DownloadWorker", "finish download file : " + file.getName() + ",length : " + cacheFile.length());
                    // 长度未知时直接使用下载的文件
                    if (totalLength == -1) {
                        DebugLog.log("contentLength = -1 return file");
                        cacheFile.renameTo(file);
                        return file;
                    }
                    //相同大小判断
                    if (cacheFile.length() == totalLength) {
                        cacheFile.renameTo(file);

                        if (file.length() == totalLength) {
                            DebugLog.logTag("DownloadWorker", "finish download file : " + file.getName() + ",length : " + file.length());
                        } else {
                            return null;
                        }
                    } else {
                        // A size mismatch, for example 10240 reported and 8000 written, deletes
                        // the partial cache file and returns null.
                        DebugLog.logTag("DownloadWorker", String.format("cachefile length error delete cachefile: %s", cacheFile.delete()));
                        return null;
                    }
                }
            } else {
                DebugLog.logTag("DownloadWorker", String.format(Locale.getDefault(), "Http response error code:%d info:%s", httpResult, connection.getHeaderFields().toString()));
                return null;
            }
        } catch (Exception e) {
            DebugLog.logError("DownloadWorker:download error", e);
            // file is assigned only after a 200 response, so an exception before that point
            // deletes nothing. The cache file is left in place here.
            if (file != null) {
                DebugLog.logTag("DownloadWorker", String.format("Exception error delete file: %s", file.delete()));
            }
            return null;
        } finally {
            // The response input stream is closed again only when the code was 200, because only
            // then was it opened for reading.
            if (connection != null && httpResult == 200) {
                try {
                    connection.getInputStream().close();
                } catch (IOException e) {
                    DebugLog.logError("downloadFile error : ", e);
                }
            }
            IOUtil.close(connection);
        }
        return file;
    }
}
