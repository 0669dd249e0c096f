package com.fensaro.devices.javapos;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import jpos.HardTotals;
import jpos.JposException;

/**
 * Acesso aos HardTotals (CMOS fisico) via JavaPOS.
 */
public class CMOSJavaPOS extends CMOS {
    /**
     * Referencia ao objeto HardTotals
     */
    private HardTotals cmos;
    
    /**
     * Numero logico
     */
    private int numeroLogico;
    
    /**
     * Construtor com o nome logico padrao.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public CMOSJavaPOS() throws ExcecaoPerifericos {
        this("defaultHardTotals");
        
    }
    
    
    /**
     * Construtor da classe
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public CMOSJavaPOS(String nomeLogico) throws ExcecaoPerifericos {
        try {
            cmos = new HardTotals();
            
            cmos.open(nomeLogico);
            
            // Inicializa o dispositivo
            cmos.claim(100);
            
            // localiza o total, ou o cria caso nao exista
            int  pNumero[] = new int[1];			int tamanho = 0;
            int  pTamanho[] = new int[1];
            
            // The value -2 marks that no total has been found or created yet.
            numeroLogico = -2;
            
            try{
            	// The empty name looks up the unnamed total in the HardTotals device.
            	cmos.find("", pNumero, pTamanho);
            	numeroLogico = pNumero[0];
            	tamanho = pTamanho[0];
            } catch(JposException e){
            	// 109: o total nao existe
            	if(e.getErrorCode() == 109){
            		tamanho = cmos.getFreeData();
            		
            		cmos.create("", pNumero, tamanho, false);
            		numeroLogico = pNumero[0];
            	} else {
            		throw e;
            	}
            }

            // Both mirrors are sized to the real total, not to TAMANHO.
            espelho = new byte[tamanho];
            espelhoAnterior = new byte[tamanho];
            
            // The peripheral region starts 5120 bytes (2048 + 3072) before the end of the total.
            // With a 64 KB total this is offset 60416. A total smaller than 5120 bytes gives a
            // negative start.
            CMOS.inicioRegiaoPerifericos = tamanho - 2048 - 3072;
            
            // faz o load das informacoes do CMOS
            reload();
            
            } catch (JposException e) {
                throw new ExcecaoPerifericos(this, "PER41", e);
                
            } catch (ExcecaoNaoLocal ene) {
                // When reload fails, its wrapped ExcecaoPerifericos is thrown again unchanged, so
                // the original code is kept.
                if (ene.getExcecaoOriginal() instanceof ExcecaoPerifericos) {
                    throw (ExcecaoPerifericos) ene.getExcecaoOriginal();
                }
                else {
                    throw new ExcecaoPerifericos(this, "PER41", ene
                            .getExcecaoOriginal());
                }
                
            } // end-try-catch
        
    }
    
    /**
     * Desabilita o periferico.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        try{
            cmos.setDeviceEnabled(false);
            
            //modifica para os eventos de abstracao
            setHabilitado(false);
            
        } catch(JposException e){
            throw new ExcecaoPerifericos(this, "PER02", e);
        }
    }
    
    
    /**
     * Efetiva a gravacao do espelho nos HardTotals.
     * @exception ExcecaoNaoLocal
     *                Erro de hardware ou de implementacao
     */
    
    protected void efetivaGravacao() throws ExcecaoNaoLocal {
        try {
            // The whole mirror is written each time, not only the bytes that changed.
            cmos.write(numeroLogico, espelho, 0, espelho.length);
        } catch (JposException e) {
            throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER42", e));
        }
    }
    
    
    /**
     * Habilita o periferico.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void habilita() throws ExcecaoPerifericos {
        try{
            
            cmos.setDeviceEnabled(true);
            setHabilitado(true);
            
        } catch(JposException e){
            throw new ExcecaoPerifericos(this, "PER01", e);
            
        } // end-try-catch
        
    }
    
    /**
     * Libera os recursos do periferico.
     * 
     * @exception ExcecaoPerifericos
     *                Erro de hardware ou de implementacao
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        try {
            cmos.setDeviceEnabled(false);
            cmos.release();
            cmos.close();
        } catch (JposException e) {
            throw new ExcecaoPerifericos(this, "PER03", e);
            
        }
        
    }
    
    
    
    public static void main(String args[]) {
    }
    
    
    /**
     * Efetiva a recarga
     * @exception ExcecaoNaoLocal
     *                Erro de hardware ou de implementacao
     */
    protected void reload() throws ExcecaoNaoLocal {
        
        // Keeps a copy, so that a failed read leaves the mirror as it was before the call.
        byte aux[] = new byte[espelho.length];
        
        System.arraycopy(espelho, 0, aux, 0, aux.length);
        
        try {
            cmos.read(numeroLogico, espelho, 0, espelho.length);
        } catch (JposException e) {
            System.arraycopy(aux, 0, espelho, 0, aux.length);
            
            throw new ExcecaoNaoLocal(new ExcecaoPerifericos(this, "PER44", e));
        }
        
    }
    
    
    /**
     * Pega o tamanho da CMOS
     * @return O tamanho do CMOS
     */
    protected int getTamanhoCMOS(){
        // This returns the fixed 64 KB constant, which can differ from the size of the total
        // actually found.
        return TAMANHO;
    }
    
    /**
     * Constante com o tamanho padrao
     */
    private static final int TAMANHO = 64 * 1024; 
}
