/*
 * Asks RateLimitManager whether an IPC request may run before passing it on down the chain. Only
 * requests whose target is a Class are checked. A result of -1 becomes error 3013 and -2 becomes
 * error 3014, while any other code, including -3 for an invalid config, lets the call proceed.
 */
package com.heytap.mspsdk.ratelimit;

import com.heytap.mspsdk.interceptor.Chain;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.heytap.mspsdk.proxy.InvokeCall;
import com.heytap.mspsdk.proxy.InvokeRequest;

public class RateLimitInterceptor implements Interceptor {

   @Override
   public Object intercept(Chain chain) {
      InvokeCall invokeCall = (InvokeCall) chain.call();
      InvokeRequest invokeRequest = (InvokeRequest) chain.request();
      Object target = invokeRequest.getTarget();
      if(target instanceof Class){
         int allowInvokeCode = RateLimitManager.getInstance().allowInvokeCode((Class<?>) target,
                 invokeRequest.getTag(), invokeRequest.getMethodId());
         if(allowInvokeCode == -1){
            throw new MspRateLimitExceededException(3013, "ipc call interval too short");
         }
         if(allowInvokeCode == -2){
            throw new MspRateLimitExceededException(3014, "ipc rate limit exceeded in time window");
         }
      }
      return chain.proceed(invokeRequest);
   }
}
