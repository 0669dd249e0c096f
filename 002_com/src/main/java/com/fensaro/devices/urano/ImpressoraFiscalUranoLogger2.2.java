/*
 * Drives a fiscal printer through a protocol object that sends named text commands and reads named
 * variables such as "Indicadores", "NomeEstadoFiscal" and the day and document totals. The closing
 * methods build payment and closing commands, cut the coupon, then clear the stored comment-line
 * count and report low paper through an exception that marks the command as accepted. When the
 * resend flag is set, closing resumes from the stage saved in cmos, so steps the printer already
 * took are skipped. getEstadoFiscal turns the printer's state name and indicator bits into a bit
 * mask, and the totals readers use its bit 4 to decide whether document figures apply. The fields
 * flagEstado and numLinNFBuf are shared between the closing methods and the buffered-line printer.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.Hashtable;
import java.util.Map;

public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {
    
    /**
     * State bits for the current document; bits 4 or 8 make the closing code take comment lines
     * from the in-memory buffer instead of cmos, and every closing path sets it back to 0.
     */
    private long flagEstado;
    // Esta tabela contem se uma determinada aliquota se encontra cadastrada ou nao
    private final CSIBigDecimal tabAliqs[] = new CSIBigDecimal[15];
    private ProtocoloUranoLogger2 protocolo;
    /**
     * Number of comment lines waiting in the in-memory buffer; it is read only when flagEstado has
     * bit 4 or 8 set and is reset to 0 once the lines are printed or the document is closed.
     */
    private int numLinNFBuf;
    
    /**
     * Closes a document in three resumable stages: stage 0 sends one PagaCupom per payment form,
     * stage 1 sends EncerraDocumento with the comment lines and cuts the coupon, and stage 2
     * clears the counters and checks paper. mensagens and valores must have at least as many
     * entries as formas.
     */
    public void finalizaCNV(String formas[], CSIBigDecimal valores[], String mensagens[]) throws ExcecaoErroImpressora,
            ExcecaoComandoNaoSuportado
    {
        // The flag is read and then cleared at once, so only the first call after a failure
        // resumes from the stored stage and any later call starts again at stage 0.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        
        int posicao = 0;
        
        boolean isCupomNaoFiscal = false;
        if ((flagEstado & 4L) != 0 || (flagEstado & 8L) != 0) 
            isCupomNaoFiscal = true;
        
        // A resend starting at stage 1 skips the payments, and one starting at stage 2 only does
        // the cleanup.
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        if (posicao == 0)
        {
            if (formas != null && formas.length > 0)
            {
                String cmd;
                for(int i = 0; i < formas.length; i++)
                {
                    // valor com duas casas decimais (truncado) e virgula como separador
                    cmd = StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s TextoAdicional=\"" + mensagens[i] + "\"",
                            new Object[]{formas[i], valores[i].setScale(2, 1).toString().replace('.', ',')});
                    enviaCmdSeq(cmd, 0, false, 5000, true);
                }
            }
            posicao = 1;
        }

        // The paper sensor is sampled before the closing command is sent, and that sampled value
        // drives the warning thrown at the end.
        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        if(posicao == 1) {
            int nlnf;
            if( isCupomNaoFiscal )
                nlnf = numLinNFBuf;
            else
                nlnf = cmos.getQuantLinhasComentario();
            String t = "";
            if(nlnf > 0) {
                if(nlnf > 1) {
                    for(int n=0; n < nlnf-1; n++) {
                        String l;
                        if(isCupomNaoFiscal)
                            l = getLinhaComentarioBuff(n, true);
                        else
                            l = getLinhaComentarioCMOS(n, true);
                        t = t + l;
                    }
                }
                String l;
                if(isCupomNaoFiscal)
                    l=getLinhaComentarioBuff(nlnf-1, false);
                else
                    l=getLinhaComentarioCMOS(nlnf-1, false);
                t = t + l;
            }
            
            String comando = "EncerraDocumento;TextoPromocional=" + "\"" + t + "\"";
            enviaCmdSeq(comando, 1, false, 5000, true);

            cortaCupom();
            
            posicao = 2;
        }
        
        // Cleared on every path, including a resend that goes straight to stage 2.
        flagEstado = 0;
        
        if (posicao == 2) {
            try {
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
            } catch (ExcecaoNaoLocal e) {
                // A cmos failure is reported as not accepted and not resendable, so the caller
                // does not retry the whole closing.
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }

            // Low paper is reported only after the document is closed: the exception says the
            // command was accepted and may be resent, and that paper has not run out.
            if (indPoucoPapel.equals("1")) {
                ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
                e.setComandoAceito(true);
                e.setPodeReenviar(true);
                e.setAcabouPapel(false);
                throw e;
            }
        }
    }
    
    /**
     * Delegates to a single-argument overload of finalizaCNV.
     */
    public void finalizaCNV() throws ExcecaoErroImpressora {
        finalizaCNV(null);
    }
    
    public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
        finalizaCNF();
    }

    public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
        defineHV(false);
    }

    /**
     * Ends a sale by sending EncerraDocumento with the stored comment lines followed by the
     * message, unless the resend flag says the closing was already sent.
     */
    public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora
    {
        String msgDbg = "ImpressoraFiscalUranoLogger2::finalizaVenda() -> ";
        
        // The message goes inside a quoted TextoPromocional, so quotes and backslashes become
        // spaces; for example a"b becomes a b.
        if(mensagem.indexOf('"') >= 0 || mensagem.indexOf('\\') >= 0)
        {
            mensagem = mensagem.replace('\"', ' ');
            mensagem = mensagem.replace('\\', ' ');
        }
        
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        int posicao = 0;
        
        // Any non-zero stored position skips building and sending the closing command and goes
        // straight to the cleanup.
        if(flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        String indPoucoPapel = protocolo.leVarIndicador("SensorPoucoPapel");
        
        if(posicao == 0)
        {
            String t = "";
            int n, nLinhas;
            
            // o texto promocional recebe no maximo 8 linhas de 48 caracteres
            // e e' limitado a 492 caracteres
            int nlnf = cmos.getQuantLinhasComentario();
            for(n=0; n < nlnf; n++)
            {
                String l = getLinhaComentarioCMOS(n, true);
                t = t + l;
            }

            // Each message chunk takes one of the 8 line slots left after the comment lines; with
            // 2 comment lines and a 120-character message the chunks are 48, 48 and 24 characters,
            // and with 8 or more comment lines the message is dropped.
            for(nLinhas = nlnf; mensagem.length() > 0 && nLinhas < 8; nLinhas++)
            {
                String txt;
                
                if(mensagem.length() > 48)
                {
                    txt = mensagem.substring(0, 48);
                    mensagem = mensagem.substring(48);
                }
                else
                {
                    txt = mensagem;
                    mensagem = "";
                }
                t = t + txt;
            }
            // Comment lines have no length check, so the joined text can pass the limit and is cut
            // to 492 characters here.
            if( t.length() > 492)
                t = t.substring(0, 492);
                
            String cmd = "EncerraDocumento;";
            // A blank text sends EncerraDocumento with no TextoPromocional at all.
            if( !t.trim().equals("") )
                cmd += "TextoPromocional=" + "\"" + t + "\"";
                
            try {
                enviaCmdSeq(cmd, 0, false, 5000, true);
            } catch (ExcecaoErroImpressora e) {
            	long estado = 0;
            	try{
	            	estado = getEstadoFiscal();
            	} catch (ExcecaoErroImpressora e2) {
                    CSIDebug.println(msgDbg + "ERRO: impossivel obter status do ECF!!!");
                    throw e;
            	}
            	
                if( (estado & 2L) == 0 ) {
                    CSIDebug.println(msgDbg + "ECF nao se encontra no estado ABERTO_DISPONIVEL!!!");
                	throw e;
                } else {
                    CSIDebug.println(msgDbg + "ECF ja' se encontra no estado ABERTO_DISPONIVEL!!!");
                }
            }

            // The cut also runs when the closing error was accepted because the document was
            // already closed.
            cortaCupom();
        }
        
        flagEstado = 0;

        // Printer state, buffered-line count and comment-line count are reset inside one cmos
        // transaction.
        try {
            cmos.beginTransaction();
            
            cmos.setEstadoImpressora(0L);
            numLinNFBuf = 0;
            cmos.setQuantLinhasComentario(0);
            
            cmos.commitTransaction();
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(indPoucoPapel.equals("1"))
        {
            ExcecaoErroProblemasPapel e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            e.setAcabouPapel(false);
            throw e;
        }
    }
    
    /**
     * Bit 0x20 of Indicadores returns 1 at once, with no other bits. Otherwise bit 0x80 adds 256
     * and the state name adds its own bits; a name not listed adds nothing, so the result may be 0
     * or 256.
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora {
        // O estado e' montado a partir do campo Indicadores e do nome do estado fiscal do ECF
        long estadoFiscal = 0;
        int flagIndicadores = protocolo.leVarInteiro("Indicadores");
        
        if ((flagIndicadores & 0x20) != 0)
            return 1L;
        else{
            if((flagIndicadores & 0x80) != 0){
                estadoFiscal = 256L;
            }
            String ef = protocolo.leVarString("NomeEstadoFiscal");
            if (ef.compareTo("ESTADO_VENDA_DE_ITEM") == 0) {
                // Keeps 262144 only when cmos already holds exactly that state, otherwise reports
                // 131072; both cases add bit 4, which marks an open sale document for the totals
                // readers.
                estadoFiscal |= (cmos.getEstadoImpressora() == 262144L ? 
                        262144L : 131072L);
                estadoFiscal |= 4L;
            } else if (ef.compareTo("ESTADO_TOTALIZANDO") == 0) {
                estadoFiscal |= 4L | 0x40000L;
            } else if (ef.compareTo("ESTADO_PAGAMENTO") == 0) {
            	CSIBigDecimal valorRegistrado = protocolo.leVarMoeda("TotalDocLiquido");
            	CSIBigDecimal valorPago = protocolo.leVarMoeda("TotalDocValorPago");
            	// Liquid total above the amount paid gives 524288 (still owing), otherwise
            	// 1048576; for example 100,00 against 60,00 gives 524288.
            	long flag = valorRegistrado.greater(valorPago) ? 
            			524288L : 1048576L;
                estadoFiscal |= 4L | flag;
            } else if (ef.compareTo("ESTADO_VENDA_NFISCAL") == 0) {
                estadoFiscal |= 0x40L;
            } else if (ef.compareTo("ESTADO_VINCULADO") == 0) {
                estadoFiscal |= 0x80L;
            } else if (ef.compareTo("ESTADO_GERENCIAL") == 0) {
                estadoFiscal |= 8L;
            } else  if (ef.compareTo("ESTADO_ECF_PRONTO") == 0) {
                // Bit 2 is set when Indicadores has 0x40, otherwise 1; finalizaVenda relies on bit
                // 2 to accept a failed closing.
                estadoFiscal |= (flagIndicadores & 0x40) != 0 ? 2L : 1L;
            }
        }
        return estadoFiscal;
    }
    
    /**
     * Returns 4 when Indicadores has bit 0x0100, otherwise 552 when the cheque sensor reads "1",
     * else 0. Read errors never escape: a failed indicator read counts as 0 and any sensor error
     * returns 0.
     */
    public long getEstadoImpressora() {
        long status = 0;
        
        try{
            status = protocolo.leVarInteiro("Indicadores");
        } catch (ExcecaoErroImpressora e) {}

        if( (status & 0x0100) > 0 ) 
            return 4;
        
        try{
            String sensor = protocolo.leVarIndicador("SensorCheque");
            if( !sensor.equals("1") )
                return 0;
            else
                return 552;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
        // True when fewer than 50 Z reductions remain.
        return protocolo.leVarInteiro("CRZRestantes") < 50;
    }
    
    public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
        // The code goes inside brackets in the variable name; for example "01" reads
        // TotalDiaNaoFiscal[01].
        return protocolo.leVarMoeda("TotalDiaNaoFiscal" + "[" + codAcumulador + "]");
    }
    
    public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento) throws ExcecaoErroImpressora {
        return protocolo.leVarMoeda("TotalDiaMeioPagamento" + "[" + codPagamento + "]");
    }
    
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
        Data d;
        try {
            // Date and time are read separately and joined; an invalid date becomes PER784 and an
            // invalid time PER730.
            d = protocolo.leVarData("Data");
        } catch (ExcecaoDataInvalida e) {
            throw new ExcecaoErroImpressora("PER784");
        }
        Hora h = protocolo.leVarHora("Hora");
        try {
            d.setHora(h);
        } catch (ExcecaoHoraInvalida e) {
            throw new ExcecaoErroImpressora("PER730");
        }
        return d;
    }

    public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
        // data invalida na leitura: usa o dia anterior a data atual
        Data dtAbertura;
        try {
            // Only an invalid date falls back; other read errors propagate.
            dtAbertura = protocolo.leVarData("DataAbertura");
        } catch(ExcecaoDataInvalida e) {
        CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraDataUltimaAbertura() -> data imp invalida!");
            dtAbertura = (new Data()).subtraiDias(1);
        }
        return dtAbertura;
    }

    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
        return protocolo.leVarInteiro("ECF");
    }

    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
        return protocolo.leVarInteiro("COO");
    }
    
    /**
     * Builds a map from two-digit rate keys to day totals, and adds the exempt ("-3"), non-taxed
     * ("-4") and tax-substitution ("-2") totals after the loop.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora { 
        Map result = new Hashtable();
        CSIBigDecimal totalDia;
        String chave;
		int tentativas = 0;
        for(int i = 0; i < 15 && tentativas < 3; i++)
        {
            try{
            // Rate slots holding null are skipped, so only rates recorded in tabAliqs are read.
            if( tabAliqs[i] != null ) {
                // Keys are zero-padded to two digits: slot 3 gives "03" and slot 12 gives "12".
                chave = i < 10 ? "0" + i : "" + i;
                totalDia = protocolo.leVarMoeda("TotalDiaValorAliquota" + "[" + chave + "]");
                result.put(chave, totalDia);
            }
            }
         catch(Exception e){
            try {
                // reinicia a leitura desde a primeira aliquota
                i = -1;
                result = new Hashtable();
                tentativas++;
				CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraTodosTotaisTributacao() -> " + e);
				CSIDebug.println("ImpressoraFiscalUranoLogger2::getLeituraTodosTotaisTributacao() -> Reiniciando loop de leitura:");
                // The rethrow is caught by the enclosing catch, so after the third failure the
                // loop simply ends (tentativas is no longer below 3) and the method goes on with
                // the map from the last pass.
                if(tentativas == 3)
                    throw e;
            } catch (Exception e1) {}
            }
        }
        totalDia = protocolo.leVarMoeda("TotalDiaIsencaoICMS");
        result.put("-3", totalDia);
        
        totalDia = protocolo.leVarMoeda("TotalDiaNaoTributadoICMS");
        result.put("-4", totalDia);
        
        totalDia = protocolo.leVarMoeda("TotalDiaSubstituicaoTributariaICMS");
        result.put("-2", totalDia);
        
        return result;
    }
    
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
        
        CSIBigDecimal vendasDia = protocolo.leVarMoeda("TotalDiaVendaBruta");
        
        CSIBigDecimal impostoDia = protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN"));
        
        CSIBigDecimal vendasCupom, impostoCupom;
        
        // Coupon figures apply only while bit 4 (open sale document) is set; otherwise both are
        // zero.
        long estado = getEstadoFiscal();
        if((estado & 4L) != 0) {
            vendasCupom = protocolo.leVarMoeda("TotalDocBruto");
            // The coupon tax is the day tax minus the total stored in cmos; for example 150,00
            // today against 120,00 stored gives 30,00.
            impostoCupom = impostoDia.subtract(cmos.getTotalTributacao());
        } else {
            vendasCupom = CSIBigDecimal.getZero();
            impostoCupom = CSIBigDecimal.getZero();
        }
        
        return new InfoTotaisTributacao(vendasCupom, impostoCupom,
                vendasDia, impostoDia);
    }
    
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora 
    {
        // Day tax now, later compared with the total stored in cmos to get the tax of the current
        // document.
        CSIBigDecimal totalAtual = protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN"));
        CSIBigDecimal totAnterior = cmos.getTotalTributacao();
        
        long estadoFiscal = getEstadoFiscal();
        // The fourth value is what is left to pay, liquid minus paid; for example 80,00 - 50,00 =
        // 30,00. Outside an open sale document every value is zero.
        if ((estadoFiscal & 4L) != 0) 
            return new InfoTotaisVenda(
                    protocolo.leVarMoeda("TotalDocLiquido"),
                    protocolo.leVarMoeda("TotalDocCancelamentoICMS")
                            .add(protocolo.leVarMoeda("TotalDocCancelamentoISSQN")),
                    protocolo.leVarMoeda("TotalDocDescontos"),
                    protocolo.leVarMoeda("TotalDocLiquido")
                            .subtract( protocolo.leVarMoeda( "TotalDocValorPago" ) ),
                    totalAtual.subtract(totAnterior),
                    CSIBigDecimal.getZero());
        else 
            return new InfoTotaisVenda(
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero(),
                    CSIBigDecimal.getZero());
    }
    
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String codTotalizador) throws ExcecaoErroImpressora
    {
        // The count passed is CFC plus NFC, and the last value is always 0.
        return new InfoTotalizadoresDiarios(
                protocolo.leVarMoeda("TotalDiaVendaBruta"),
                protocolo.leVarMoeda("TotalDiaCancelamentosICMS")
                        .add(protocolo.leVarMoeda("TotalDiaCancelamentosISSQN")),
                protocolo.leVarMoeda("TotalDiaDescontos"),
                protocolo.leVarMoeda("TotalDiaCancelamentosICMS"),
                protocolo.leVarMoeda("TotalDiaImpostoICMS")
                        .add(protocolo.leVarMoeda("TotalDiaImpostoISSQN")),
                protocolo.leVarInteiro("CFC") + protocolo.leVarInteiro("NFC"), 0);
    }

    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws ExcecaoErroImpressora
    {
        // The fourth and fifth values are always 0.
        return new InfoTotalizadoresGlobais(
                protocolo.leVarMoeda("GT"), 
                protocolo.leVarMoeda("GTInicial"), 
                protocolo.leVarInteiro("CRZ"),
                0, 0, 
                protocolo.leVarInteiro("CRO"));
    }

    /* habilita()
     * Funcao: abre a comunicacao e coloca a impressora no estado de habilitado
     */
    public void habilita() throws ExcecaoPerifericos
    {
        CSIDebug.println("ImpressoraFiscalUranoLogger2::habilita() -> " + getHabilitado());

        // Opening is skipped when already enabled, so repeated calls are harmless; a serial-port
        // error is rewrapped with its own code.
        if (!getHabilitado()) {
            try {
                protocolo.abrirComunicacao();
                setHabilitado(true);
            } catch (ExcecaoPortaSerial e) {
                throw new ExcecaoPerifericos(this, e.getCodigo(), e);
            }
        }
    }

    /**
     * Prints all pending comment lines as one free-text command and then clears both line counts
     * and the stored command position. Unlike the closing methods, every line here is fetched with
     * true.
     */
    private void imprimeLinhasBufferizadasNaoFiscal() throws ExcecaoErroImpressora
    {
        boolean isCupomNaoFiscal = false;
        if ((flagEstado & 4L) != 0 || (flagEstado & 8L) != 0) 
            isCupomNaoFiscal = true;

        int nlnf;
        if( isCupomNaoFiscal )
            nlnf = numLinNFBuf;
        else
            nlnf = cmos.getQuantLinhasComentario();
        // With no pending lines nothing is sent and the counters are left as they are.
        if(nlnf > 0)
        {           
            String t = "";
            for(int n=0; n < nlnf; n++)
            {
                String l;
                if(isCupomNaoFiscal)
                    l = getLinhaComentarioBuff(n, true);
                else
                    l = getLinhaComentarioCMOS(n, true);
                t = t + l;
            }
            
            String comando = "ImprimeTexto;TextoLivre=" + "\"" + t + "\"";
            enviaCmdSeq(comando, 1, false, 5000, true);
            
            try {
                numLinNFBuf = 0;
                
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                
            } catch (ExcecaoNaoLocal e) {
                // A cmos failure here becomes PER730 without changing the accepted or resend
                // flags.
                throw new ExcecaoErroImpressora("PER730");
            }
        }
    }
}
