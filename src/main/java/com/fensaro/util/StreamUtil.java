package com.fensaro.util;

/**
 * Realiza operações utéis em relação a <code>Stream's</code>.
 */
public final class StreamUtil {

	/**
	 * Reads bytes up to carriage return or end of stream; the CR is consumed but not returned, and
	 * a LF is kept in the text.
	 */
	public static String readLine(java.io.InputStream entrada) throws java.io.IOException {
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		
		while(true) {
			/*
			 * Lê um caractere do buffer de entrada.
			 */
            int chrLido = entrada.read();
            
            /*
             * Caso seja o último caractere da linha ou o fim do stream,
             * então, permite-se interromper o processo de leitura.
             */
            if(chrLido == '\r' || chrLido == -1) {
                // At end of stream this returns what was read so far, possibly an empty string, so
                // callers cannot tell end of stream from an empty line.
                break;    
            } 
            
            /*
             * Adiciona o caractere lido ao <i>stream</i> de saída.
             */
            baos.write(chrLido);
        } 
		
		baos.flush();
		
		// Bytes are decoded with the platform default charset, matching getBytes in writeLine.
		String retorno = baos.toString();
		baos.close();
		
		return retorno;
   	}

	/**
	 * Terminates each line with a single CR, the delimiter readLine stops on.
	 */
	public static void writeLine(java.io.OutputStream saida, String linha) throws java.io.IOException {
		saida.write(linha.getBytes());
    
		final byte[] CR = {'\r'};
    
     	saida.write(CR);
     	saida.flush();
	}

}
