/*
 * Turns a Retrofit error into one user-facing message string. It chooses the message by the kind
 * of underlying cause first and, only when there is no cause, by the HTTP status of the response.
 * Any error body is read through inputStream2String and printed to standard output, but it plays
 * no part in the returned message. A shared ObjectMapper is set up once in a static block.
 */
package com.torvolio.gqt1872Headlines.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torvolio.gqt1872Headlines.app.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import retrofit.RetrofitError;
import retrofit.converter.ConversionException;

public class RetrofitErrorHelp {
    /**
     * Configured once at class load to ignore unknown JSON fields, to accept a single value where
     * an array is expected and to skip null fields when writing; getRetrofitErrorMessage does not
     * use it.
     */
    private static ObjectMapper objectMapper;
    static {
        objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY,
                true);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }
    public static String getRetrofitErrorMessage(RetrofitError retrofitError){
    	String message = "";
        // Reading the body consumes its stream; an IOException here is only printed, and the
        // message is still built below.
        if(retrofitError.getResponse() != null && retrofitError.getResponse().getBody() != null){
        	try {
				InputStream stream = retrofitError.getResponse().getBody().in();
				String bodyString = inputStream2String(stream);
				System.out.println(bodyString);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        Throwable e = retrofitError.getCause();
        if(e != null){
        	// Order matters: any RuntimeException cause not matched by the earlier checks gets the
        	// generic runtime message, and the SocketException branch is tested after that.
        	if (e instanceof ConnectException) {
        		message = "无法连接到服务器，请重试！";
              } else if (e instanceof SocketTimeoutException) {
            	message = "请求超时，请重试！";
              } else if (e instanceof ConversionException) {
            	message = "数据解析异常！";
              } else if (e instanceof RuntimeException) {
            	message = "程序运行异常！";
              } else if (e instanceof SocketException) {
            	  message = "无法连接到服务器！";
              } else {
            		// For any other cause, the network availability check picks between the
            		// offline message and a generic request-failure message.
            		if (!NetworkUtils.checkNetworkAvailable(MyApplication.getInstance())) {
                        message = "亲，您的网络不给力~";
                    } else{
                    	message = "请求异常！";
                    }
              }
        }else{
	        	if(retrofitError.getResponse() != null){
	        		switch (retrofitError.getResponse().getStatus()) {
					case 400:
						message = "请求错误！";
						break;
					case 401:
						message = "请求验证失败！";
						break;
					case 404:
						message = "请求URL错误！";
						break;
					default:
						break;
					}
	        		// Runs after the switch, so any status of 500 or above overrides it; a status
	        		// such as 403 matches nothing and returns the empty string.
	        		if(retrofitError.getResponse().getStatus() >= 500){
        				message = "服务器异常！";
        			}
	        	}else{
	        		// Neither a cause nor a response gives the unknown-error message.
	        		message = "未知异常！";
	        	}
        }
        return message;
    }
    public static String inputStream2String(InputStream is) throws IOException {    
		ByteArrayOutputStream bos = new ByteArrayOutputStream();    
		int i;    
		// Copies one byte at a time until read returns -1; toString decodes with the platform
		// default charset, and closing the stream is left to the caller.
		while((i=is.read())!=-1){    
		bos.write(i);    }    
		return bos.toString();
  	}
}
