/*
 * Drives a fiscal printer over a byte protocol to sell items, apply discounts and total a receipt,
 * and reads the printer's subtotal. Each command is a byte array beginning 0x1B 0x66 plus an
 * opcode, and proto.enviaRecebeCmdo sends it and returns a RetornoIF. proto.testaRetornoIF then
 * checks that reply. Multi-step operations keep a step index in cmos (getIndicadorPosicaoComando),
 * so a call repeated after a failure resumes at the step that had not succeeded. Printer status
 * flags and the count of sold items live in cmosImp and are updated inside begin/commit
 * transactions after the relevant steps. Several export methods return false, do nothing or throw.
 */
package com.fensaro.devices.ibm.sj6;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import java.io.File;

/**
 * Implementação da classe ImpressoraFiscal específica para as impressoras IBM SJ6.
 */
public class ImpressoraFiscalIBMSJ6 extends ImpressoraFiscal implements ConstantesProtocoloIBMSJ6 {

    /**
     * Transport used for every command; its testaRetornoIF throws ExcecaoErroImpressora for a bad
     * reply, and its trataErroCMOS handles storage errors.
     */
    protected ProtocoloIBMSJ6 proto;
    /**
     * Stores the persisted step index that vendeProduto and totalizaCupom read at entry and write
     * back before returning.
     */
    private final CMOS cmos;
    /**
     * Stores the printer status bit field (getSituacao/setSituacao) and the sold-item counter used
     * as the item number for item discounts.
     */
    private final CMOSIBMSJ6 cmosImp;
    /**
     * Comando de totalização de cupom. Confere o subtotal da impressora, envia o desconto
     * do cupom (quando houver) e depois o comando de totalização.
     */
    public void totalizaCupom(CSIBigDecimal valTot, CSIBigDecimal valDesc, String descrDesc, CSIBigDecimal valImposto) throws ExcecaoErroImpressora {
        // Initialised here so that rc.codErro can be read at the checks below even when no command
        // was sent.
        RetornoIF rc = new RetornoIF();
        CSIBigDecimal subtotal = CSIBigDecimal.ZERO;
        int posic = 0;
        
        // The receipt total must equal the printer's subtotal exactly; otherwise PER751 is thrown
        // before any command is sent and the step index is left unchanged.
        subtotal = getLeituraSubtotal();
        if(!( valTot.equals(subtotal))){
            CSIDebug.println("ImpressoraFiscalIBMSJ6 :: totalizaCupom :: valorCupom :: " + valTot);
            CSIDebug.println("ImpressoraFiscalIBMSJ6 :: totalizaCupom :: valorImpressora :: " + subtotal);
            throw new ExcecaoErroFiscal("PER751", 751);
        }
            
        // Step 0 is the receipt discount and step 1 is the totalization; after a successful
        // totalization the index returns to 0.
        posic = cmos.getIndicadorPosicaoComando();
        ExcecaoErroImpressora e = null;
        
        if(posic == 0){
            // Comando de desconto do cupom -----------
            if(valDesc != null && valDesc.greater(CSIBigDecimal.ZERO)){
                // Layout is 4 header bytes followed by a 13-character value: for example 5.50
                // becomes "5.50", then "550", and is padded with '0' to 13 characters.
                byte[] cmd = new byte[1+1+1+1+13];
                String strAux = null;
                int j = 0;
                
                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0xD9;
                cmd[j++] = (byte)0x03;
                strAux = valDesc.setScale(2, 1).toString();
                strAux = strAux.replaceAll("\\.","");
                strAux = Formatador.justificarTexto(strAux, 13, false, '0');
                System.arraycopy( strAux.getBytes(), 0, cmd, j, 13);
                
                setFlagReenvio(false); 
                rc = proto.enviaRecebeCmdo(cmd);
                
                // The error is held in e rather than thrown, so the step index can still be
                // persisted at the end; it is marked resendable and not accepted.
                try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            }
            
            if(e == null) {
                try{
                    long estado = cmosImp.getSituacao(); cmosImp.beginTransaction();
                    
                    // Tira a situação de formato livre caso esteja com ela!
                    if((estado & 0x20000L) == 0x20000L)
                        estado -= 0x20000L;
                    
                    cmosImp.setSituacao(estado);
                    cmosImp.commitTransaction();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
            }
            
            // Advances to totalization when the discount step raised no error or the printer
            // answered code 200; a null or zero discount sends nothing and also advances.
            if(e == null || rc.codErro == 200)
                posic = 1;
        }
        
        if(posic == 1 && e == null) {
            // Comando Totalização do Cupom de Dados -----------
            byte[] cmd = new byte[1+1+1+1];
            int j = 0;
            
            cmd[j++] = (byte)0x1B;
            cmd[j++] = (byte)0x66;
            cmd[j++] = (byte)0xD4;
            cmd[j++] = (byte)0x00;
            
            setFlagReenvio(false); 
            rc = proto.enviaRecebeCmdo(cmd);
            
            // As in the discount step, the failure is stored in e and marked resendable and not
            // accepted, so the step index is still saved before it is rethrown.
            try{ proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            // O código de retorno 200 é tratado como sucesso.
            if(rc.codErro == 200)
                e = null;
            
            // Only a successful totalization resets the index to 0; on failure it stays 1, so a
            // retry resends just the totalization.
            if(e == null) posic = 0;
            
            // Ajusta a situação no CMOS:
            if(e == null) {
                try{
                    long estado = cmosImp.getSituacao(); cmosImp.beginTransaction();
                    
                    // Tira a situação de formato livre caso esteja com ela!
                    if((estado & 0x20000L) == 0x20000L)
                        estado -= 0x20000L;
                    
                    // Seta o CFC aberto caso ainda não esteja
                    if((estado & 0x40000L) == 0)
                        cmosImp.setSituacao(estado | 0x40000L);
                    
                    cmosImp.commitTransaction();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
            }
        }
        
        // The step index is saved before any pending error is rethrown; if saving fails, PER730 is
        // thrown marked as accepted and not resendable, replacing the held error.
        try{ cmos.beginTransaction(); cmos.setIndicadorPosicaoComando(posic); cmos.commitTransaction(); }
        catch(ExcecaoNaoLocal ee){
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730"); eee.setComandoAceito(true); eee.setPodeReenviar(false);
            throw eee;
        }
        
        // Rethrows the held error only after the status flags and the step index have been
        // written.
        if(e != null) throw e;
    }
    
    /**
     * Troca de operador. Não envia comando à impressora.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora {
        // Only clears the resend flag; no command reaches the printer.
        setFlagReenvio(false);
    }
   //fim. trocaOperador -------------------------------------------------------
    
    /*****************************************************************************************
     * Comando para ler o subtotal.
     */
    private CSIBigDecimal getLeituraSubtotal() throws ExcecaoErroImpressora{
        // Sends a single 4-byte query with no parameters and decodes the running total from the
        // fixed-size reply.
        CSIBigDecimal totTransacao = CSIBigDecimal.ZERO;
        byte[] cmd = new byte [4];
        int j = 0;
    
        // 'Parametros do comando em si:
        cmd[j++] = (byte)0x1B;
        cmd[j++] = (byte)0x66;
        cmd[j++] = (byte)0xDB;
        cmd[j++] = (byte)0x05;
    
        setFlagReenvio(false);
        RetornoIF rc = proto.enviaRecebeCmdo(cmd);
        
        // Throws on a bad reply before the length and byte decoding below, so a failed query never
        // returns a value.
        proto.testaRetornoIF(rc);
        
        //Tamanho da resposta deve ser 65. Se não for, erro!
        if(rc.resposta.length != 65)
           throw new ExcecaoErroImpressora("PER711");
        
        // Total da transação: 6 bytes (big-endian) a partir da posição 15
        long totalTransacao = ((long)(rc.resposta[15] & 0xFF)) << 40;
        // Worked example: bytes 15..20 of 00 00 00 00 04 D2 give 0x04D2 = 1234; the masks keep
        // each byte unsigned.
        totalTransacao += ((long)(rc.resposta[16] & 0xFF)) << 32;
        totalTransacao += ((long)(rc.resposta[17] & 0xFF)) << 24;
        totalTransacao += ((long)(rc.resposta[18] & 0xFF)) << 16;
        totalTransacao += ((long)(rc.resposta[19] & 0xFF)) << 8;
        totalTransacao += ((long)(rc.resposta[20] & 0xFF));
        
        // The raw integer is passed together with scale 2, matching the two decimal places used
        // when formatting values for the printer.
        totTransacao = new CSIBigDecimal(totalTransacao,2);
        
        return totTransacao;
    }
    
    /**
     * Método que vende o Produto sem linha extra.
     */
    public void vendeProduto(String cod, String desc, String trib, CSIBigDecimal valUnit, CSIBigDecimal qtde, CSIBigDecimal valTot, String unid, CSIBigDecimal redBase, CSIBigDecimal valDesc, String descrDesc, int layout) throws ExcecaoErroImpressora{
        // Delegates with an empty extra line, which the main overload treats the same as no extra
        // line.
        vendeProduto(cod, desc, trib, valUnit, qtde, valTot, unid, redBase, valDesc, descrDesc, layout, "");
    }
    //fim. vendeProduto ---------------------------------------------------------

    /**
     * Método que vende o Produto e tambem o material a sua frente
     * @param layout 1 permite a venda curta
     */
    public void vendeProduto(String cod,String desc,String trib,CSIBigDecimal valUnit,CSIBigDecimal qtde,CSIBigDecimal valTot,
                             String unid,CSIBigDecimal redBase,CSIBigDecimal valDesc,String descrDesc,int layout, String linhaExtra)
                             throws ExcecaoErroImpressora {

        // Initialised here so that rc.codErro can be checked after the extra-line step even when
        // that step sends nothing.
        RetornoIF rc = new RetornoIF();
        boolean vendaCurta = true;
        int ct = 0;

        int posic = 0;
        // Step 0 prints the extra line, step 1 sends the sale and step 2 sends the item discount;
        // the index returns to 0 when step 2 succeeds.
        posic = cmos.getIndicadorPosicaoComando();

        ExcecaoErroImpressora e = null;

        // Retira o '\r' da descricao:
        desc = desc.replaceAll("\r", "");

        // desc must be non-empty after the '\r' removal, or charAt(0) throws; a leading digit gets
        // "_" prepended, and a leading space is replaced by "_".
        if(Character.isDigit(desc.charAt(0)))
            desc = "_"+desc;
        if(desc.charAt(0) == ' ')
            desc = "_"+desc.substring(1);

        // Acertando os tamanhos das colunas, adicionando zeros ou justificando com espaços
        unid = Formatador.justificarTexto(unid, 3, true, ' ');
        cod = Formatador.justificarTexto(cod, 14, false,'0');
        
        if( desc.indexOf( "\n" ) != -1 ){
            // The width reserved at the start of the first segment is the code column plus one
            // separator, which is 15 when the code is 14 characters.
            desc = substituiCaracterQuebraLinha( desc, cod.length()+1 );
        }
        else{
            desc = Formatador.justificarTexto(desc, 28, true, ' ');
        }
        
        // Primeiro passo: Informar a linha extra do produto, caso exista:
        if(posic == 0) {
            // Se tiver a linha extra:
            if(linhaExtra != null && linhaExtra.trim().length() > 0){
                String linhaExtraTMP = cod+" "+desc;
                // Holds a 4-byte header followed by up to 48 text bytes, so
                // getTamanhoMaximoLinhaTexto() must not exceed 48, or the arraycopy into it
                // throws.
                byte[] cmd = new byte[52];
                int j = 0;

                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0x03;
                cmd[j++] = 0x00;

                if(linhaExtraTMP.length() > this.getTamanhoMaximoLinhaTexto()){

                    String linhaCorrente = linhaExtraTMP;
                    // Sends the text in slices of the maximum line width, padded with spaces; the
                    // loop ends when substring throws on a remainder shorter than the width.
                    while(linhaCorrente != null){
                        
                        linhaExtraTMP = Formatador.justificarTexto(linhaCorrente,this.getTamanhoMaximoLinhaTexto(),true,' ');
                        System.arraycopy(linhaExtraTMP.getBytes(),0,cmd,j,this.getTamanhoMaximoLinhaTexto());

                        setFlagReenvio(false);
                        rc = proto.enviaRecebeCmdo(cmd);
                        
                        try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                        
                        try{
                            linhaCorrente = linhaCorrente.substring(this.getTamanhoMaximoLinhaTexto());
                        }
                        catch(Exception e2){ linhaCorrente = null; }
                    }
                }
                else{
                    linhaExtraTMP = Formatador.justificarTexto(linhaExtraTMP,this.getTamanhoMaximoLinhaTexto(),true,' ');
                    System.arraycopy(linhaExtraTMP.getBytes(),0,cmd,j,this.getTamanhoMaximoLinhaTexto());

                    setFlagReenvio(false);
                    rc = proto.enviaRecebeCmdo(cmd);

                    try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                }
            }
            
            // Moves on to the sale when the extra line was printed without error, when there was
            // no extra line, or when the printer answered code 200.
            if(e == null || rc.codErro == 200)
                posic = 1;
        }

        // Segundo passo: Vender produto ---------------------------
        if(posic == 1 && e == null) {
            int numCasasDecQtde = getNumCasasDecQtde();
            // Quantity is scaled to the printer's number of decimal places, its point removed and
            // the result padded with '0' to 7 digits: with 3 places, 2 becomes "0002000".
            String strQtde = qtde.setScale(numCasasDecQtde, 1).toString();
            strQtde = strQtde.replaceAll("\\.","");
            strQtde = Formatador.justificarTexto(strQtde, 7, false, '0');

            // A short sale needs layout 1, a quantity below 10 and only zeros in the decimal
            // digits: "0002000" qualifies, but "0002500" fails at its third digit from the right.
            if(qtde.lesser(CSIBigDecimal.getInstance("10")) && layout == 1){
                for(ct = 1;ct<=numCasasDecQtde;ct++){
                    if(strQtde.charAt(strQtde.length()-ct) != '0'){
                        vendaCurta = false;
                        break;
                    }
                }
            }
            else vendaCurta = false;


            String strValUnit = valUnit.setScale(this.getNumCasasDecValUn(), 1).toString();
            strValUnit = strValUnit.replaceAll("\\.","");
            strValUnit = Formatador.justificarTexto(strValUnit, 8, false, '0');

            // Totals 69 bytes: 4 header, 4 tax code, 7 quantity, 3 unit, 8 unit price, the 0x54
            // byte, 14 code and 28 description.
            byte[] cmd = new byte[69];
            int j = 0;

            cmd[j++] = (byte)0x1B;
            cmd[j++] = (byte)0x66;
            cmd[j++] = (byte)0xD2;

            if(vendaCurta) cmd[j++] = (byte)0x01;
            else cmd[j++] = (byte)0x00;

            // trib must have at least 4 bytes, because arraycopy throws on a shorter source; the
            // same holds for the other fixed-width fields copied below.
            System.arraycopy(trib.getBytes(),0,cmd,j,4); j += 4;
            System.arraycopy(strQtde.getBytes(),0,cmd,j,7); j += 7;
            
            System.arraycopy(unid.getBytes(),0,cmd,j,3); j += 3;
            System.arraycopy(strValUnit.getBytes(),0,cmd,j,8); j += 8;
            cmd[j++] = 0x54;

            if(linhaExtra != null && linhaExtra.trim().length() > 0){
                // With an extra line, the code column carries that line padded to 14 characters,
                // and the description becomes "." padded with spaces, of which only 28 characters
                // are copied.
                cod = Formatador.justificarTexto(linhaExtra, 14, true, ' ');
                desc = Formatador.justificarTexto(".", 41, true, ' ');
            }
            else{
                // Imprime como texto livre o que passar do tamanho máximo da linha
                String linhaExtraTMP = cod+" "+desc;
                byte[] cmd_ = new byte[52];
                int jx = 0;

                cmd_[jx++] = (byte)0x1B;
                cmd_[jx++] = (byte)0x66;
                cmd_[jx++] = (byte)0x03;
                cmd_[jx++] = 0x00;

                if(linhaExtraTMP.length() > this.getTamanhoMaximoLinhaTexto()){

                    // Without an extra line, whatever lies beyond the first line width of code
                    // plus description is printed first as free-text lines in width-sized slices.
                    String linhaCorrente = linhaExtraTMP.substring(this.getTamanhoMaximoLinhaTexto());
                    while(linhaCorrente != null){

                        linhaExtraTMP = Formatador.justificarTexto(linhaCorrente,this.getTamanhoMaximoLinhaTexto(),true,' ');
                        System.arraycopy(linhaExtraTMP.getBytes(),0,cmd_,jx,this.getTamanhoMaximoLinhaTexto());

                        setFlagReenvio(false);
                        rc = proto.enviaRecebeCmdo(cmd_);

                        try { proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }

                        try{
                            linhaCorrente = linhaCorrente.substring(this.getTamanhoMaximoLinhaTexto());
                        }
                        catch(Exception e2){ linhaCorrente = null; }
                    }
                }
            }

            // Only the first 14 bytes of the code and the first 28 bytes of the description go
            // into the sale command; longer text appears only in the free-text lines.
            System.arraycopy(cod.getBytes(),0,cmd,j,14); j += 14;
            System.arraycopy(desc.getBytes(),0,cmd,j,28);

            setFlagReenvio(false);
            rc = proto.enviaRecebeCmdo(cmd);

            try{ proto.testaRetornoIF(rc) ; } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
                        
            // Code 200 from the printer also advances to step 2.
            if(e == null || rc.codErro == 200)
                posic = 2;

            
            // Incrementa o número de itens vendidos no CMOS
            try{
                cmosImp.beginTransaction();
                // Increments the counter after the sale command; the discount step reads it back
                // to number the discounted item.
                cmosImp.setNumItemsVendidosUn(cmosImp.getNumItemsVendidos() + 1);
                cmosImp.commitTransaction();
            }
            catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
        }

        // Terceiro passo: Descontos do Item (quando houver)
        if(posic == 2 && e == null) {
            // valDesc must be non-null here, because it is dereferenced without a null check,
            // unlike the receipt discount in totalizaCupom.
            if(valDesc.greater(CSIBigDecimal.ZERO)) {
                String strAux = null;
                String strDesc = null;
                
                int numItem = 0;

                strDesc = valDesc.setScale(2, 1).toString();
                strDesc = strDesc.replaceAll("\\.","");
                strDesc = Formatador.justificarTexto(strDesc, 8, false, '0');

                // Totals 15 bytes: 4 header bytes, a 3-digit item number and an 8-digit discount
                // value.
                byte[] cmd = new byte[1+1+1+1+3+8];
                int j = 0;

                cmd[j++] = (byte)0x1B;
                cmd[j++] = (byte)0x66;
                cmd[j++] = (byte)0xD3;
                cmd[j++] = (byte)0x03;

                try{
                    numItem = cmosImp.getNumItemsVendidos();
                }
                catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee,false); }

                // The item number is zero-padded to 3 digits, so the 7th item is sent as "007".
                strAux = Formatador.justificarTexto(String.valueOf(numItem), 3, false, '0');
                System.arraycopy(strAux.getBytes(),0,cmd,j,3); j += 3;
                System.arraycopy(strDesc.getBytes(),0,cmd,j,8);

                setFlagReenvio(false);
                rc = proto.enviaRecebeCmdo(cmd);

                try{ proto.testaRetornoIF(rc); } catch(ExcecaoErroImpressora ee){ e = ee; e.setPodeReenviar(true); e.setComandoAceito(false); }
            }

            // When no discount was sent, rc still holds the sale reply, so a code of 200 from the
            // sale also clears any error here.
            if(rc.codErro == 200)
                e = null;
            
            if(e == null) posic = 0;
        }

        // The step index is written before rethrowing, so a retried call skips the steps that
        // already succeeded; a write failure becomes PER730 marked accepted and not resendable.
        try{ cmos.beginTransaction(); cmos.setIndicadorPosicaoComando(posic); cmos.commitTransaction(); }
        catch(ExcecaoNaoLocal ee){
            ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730"); eee.setComandoAceito(true); eee.setPodeReenviar(false);
            throw eee;
        }
        
        try{
            cmosImp.beginTransaction();
            // Replaces the entire status field with a fixed value after every sale attempt,
            // whether or not a step failed.
            cmosImp.setSituacao(131076L);
            cmosImp.commitTransaction();
        }
        catch(ExcecaoLocal ee){ proto.trataErroCMOS(ee, true); }
        
        // Held errors surface only after both stores have been updated.
        if(e != null) throw e;

    } // Fim do método vendeProduto -----------------------------------

    /*****************************************************************************************************
     * Método que substitui em uma linha as quebras de linha, completando com espaços cada trecho
     * até o tamanho máximo da linha de texto.
     * @param linha  A linha que será analisada e substituída.
     * @param tamEspacoInicial Tamanho a descontar da primeira linha
     */
    private String substituiCaracterQuebraLinha(String linha,int tamEspacoInicial){

       // The input is split at each newline, and each segment is padded or cut to the line width;
       // only the first segment also subtracts tamEspacoInicial.
       String linhaFinal = "";
       String linhaFormatada = "";
       
       if( linha.indexOf("\n") != -1 ){

          boolean primeiraLinha = true;
          
          while(linha.indexOf("\n") != -1){
             
             linhaFormatada = linha.substring(0,linha.indexOf("\n"));
             // After the first pass the reserved width is dropped, so later segments use the full
             // line width: with width 48 and an offset of 15, the first segment gets 33 characters
             // and later segments get 48.
             if(!primeiraLinha) tamEspacoInicial = 0;
             
             if( linhaFormatada.length() > this.getTamanhoMaximoLinhaTexto() ){
                linhaFormatada = linhaFormatada.substring(0, this.getTamanhoMaximoLinhaTexto()-tamEspacoInicial );
             }
             else{
                linhaFormatada = Formatador.justificarTexto(linhaFormatada,this.getTamanhoMaximoLinhaTexto()-tamEspacoInicial,true,' ');
             }
             
             linhaFinal += linhaFormatada // Indo da primeira quebra até antes da segunda
                       +
                       linha.substring( (linha.indexOf("\n")+1) );
             
             linha = linha.substring((linha.indexOf("\n")+1));
          }
       }
       else{
          // Text with no newline is returned unchanged; callers only pass text that contains one.
          linhaFinal = linha;
       }
       
       return linhaFinal;
    } //Fim do método substituiCaracterQuebraLinha -----------------------------------------------------------
    
   
    /**
     * Attribute 64 fixes the width at 36 characters; any other value uses the default width.
     */
    public int getTamanhoMaximoLinhaTexto(int atributo){
        if(atributo == 64) return 36;
        else return getTamanhoMaximoLinhaTexto();
    }
    
    /**
     * Produces no file and reports false.
     */
    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora{
    	return false;
    }
    
    /**
     * Produces no file and reports false.
     */
    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora{
    	return false;
    }
    
    /**
     * Produces no file and reports false.
     */
    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora{
    	return false;
    }

    /**
     * Returns without writing anything.
     */
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora{}
    
    /**
     * Always throws, whatever the date range.
     */
    public boolean gerarArquivoMFDBinarioPorData( Data dataInicio, Data dataFim, File arquivo ) throws ExcecaoErroImpressora{
        throw new ExcecaoErroImpressora( "METODO NAO IMPLEMENTADO!" );
    }
    /**
     * Always throws, whatever the receipt range.
     */
    public boolean gerarArquivoMFDBinarioIntervaloCOO( int cupomInicial, int cupomFinal, File arquivo ) throws ExcecaoErroImpressora {
        throw new ExcecaoErroImpressora( "METODO NAO IMPLEMENTADO!" );
    }
}
