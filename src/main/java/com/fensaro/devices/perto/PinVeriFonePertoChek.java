/*
 * Specialises PinPertoChek for a command that carries the stored key. getSenhaCMD builds that
 * command and zeroes a character counter, and caractereLido uses the counter to hold back the
 * first 8 reply characters.
 */
package com.fensaro.devices.perto;

import com.fensaro.devices.ExcecaoPerifericos;

public class PinVeriFonePertoChek extends PinPertoChek {

    private String key;
    private int contadorCaracteres;
    private int HEADER_SIZE;
    
    public PinVeriFonePertoChek(String porta, String speed, String databits, String parity, String stopbits, String timeout, String key) throws ExcecaoPerifericos {

    	super(porta, speed, databits, parity, stopbits, timeout);
    	

        this.key = key;
    }

    public void caractereLido( char carac ) {
        // the first 8 characters of the reply are a header and are not passed on
        if ( this.contadorCaracteres >= 8 ) {
            super.caractereLido( carac );
        }
        
        this.contadorCaracteres++;
        // The counter is compared after it is incremented, so from the 24th character onward each
        // character is followed by a forwarded '#'.
        if ( this.contadorCaracteres >= 24 ) {
            super.caractereLido('#');
        }
    }

    public String getKey() {
        return this.key;
    }
    
    protected String getSenhaCMD() {
        String cmd = "0000"; 
        cmd += "Z62.0000000000\u001C"; 
        cmd += this.key;
        cmd += "0412N        \u001C        \u001C        ";
        
        // Resetting here makes caractereLido count from zero again each time a new command is
        // built.
        this.contadorCaracteres = 0;
        
        return cmd;
    }

    public int getTipoCriptografia() {
        return 1;
    }
    
    public static void main(String[] args) {
    }

}
