/*
 * Exception whose message is acessoNegado.html from Constants.htmlPath, read on each getMessage
 * call; a failed read gives that error's message.
 */
package com.fensaro.components.sp.servlet.util;

import java.io.IOException;

public class NotAuthorizedAccessException extends Exception{


  NotAuthorizedAccessException() {
  }


  public String getMessage() {
	  try {
		 return Library.getFile(Constants.htmlPath+"acessoNegado.html");
	  } catch (IOException ex) {
		 return ex.getMessage();
	  }

  }
}
