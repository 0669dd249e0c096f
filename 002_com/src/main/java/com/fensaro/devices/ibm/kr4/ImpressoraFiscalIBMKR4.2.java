package com.fensaro.devices.ibm.kr4;
import java.math.BigDecimal;

import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class ImpressoraFiscalIBMKR4
    extends ImpressoraFiscal
{

    private ProtocoloIBMKR4 protocolo;
    private CacheIBMKR4 cacheImp;
    private long flagEstado;
    private boolean flagPoucoPapel;

    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) 
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura da Memoria Fiscal por Data (LMFD)!!
        String cmd = StringUtil.sprintf("", new Object[] {
           new Integer(dataInicial.getDia()), new Integer(dataInicial.getMes()), new Integer(dataInicial.getAno() % 100), new Integer(dataFinal.getDia()), new Integer(dataFinal.getMes()), new Integer(dataFinal.getAno() % 100)
        });
        byte aux[] = null;
        boolean incCupom;
        int nCup;
        incCupom = false;
        ExcecaoErroImpressora e;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            incCupom = true;
            envia(aux, 0, 120000);
        }
        catch (ExcecaoErroImpressora e1)
        {
        	incCupom = e1.getComandoAceito();
            throw e1;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        if(flagPoucoPapel)
        {
            e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(false);
            throw e;
        }
    }

    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido)
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura da Memoria Fiscal por Reducao (LMFR)!!
        String cmd = StringUtil.sprintf("", new Object[] {
            new Integer(reducaoInicial), new Integer(reducaoFinal)
        });
        boolean incCupom;
        int nCup;
        byte aux[] = null;
        incCupom = false;
        ExcecaoErroImpressora e;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            envia(aux, 0, 120000);
            incCupom = true;
        }
        catch(ExcecaoErroImpressora e1)
        {
        	incCupom = e1.getComandoAceito();
            throw e1;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        if(flagPoucoPapel)
        {
            e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(false);
            throw e;
        }
    }

    public void emiteLeituraX()
        throws ExcecaoErroImpressora
    {
        setFlagReenvio(false); //imprimir leitura X!!
        boolean incCupom;
        String cmd = "";
        int nCup;
        byte aux[] = null;
        incCupom = false;
        ExcecaoErroImpressora e1;
        try
        {
            aux = StringUtil.asciiToByteArray(cmd);
            envia(aux, 0, 60000);
            incCupom = true;
        }
        catch(ExcecaoErroImpressora e)
        {
        	incCupom = e.getComandoAceito();
            throw e;
        }
        finally
        {
            if(incCupom)
            {
                nCup = cmos.getNumeroUltimoCupom();
                try
                {
                    cmos.beginTransaction();
                    cmos.setNumeroUltimoCupom(nCup + 1);
                    cmos.commitTransaction();
                }
                catch(Exception e2)
                {
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(Throwable t) { }
                }
            }
        }
        try
        {
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
        }
        catch(ExcecaoNaoLocal e)
        {
            e1 = new ExcecaoErroImpressora("PER730");
            e1.setComandoAceito(false);
            e1.setPodeReenviar(false);
            throw e1;
        }
        if(flagPoucoPapel)
        {
            e1 = new ExcecaoErroProblemasPapel("PER740", false);
            e1.setComandoAceito(true);
            e1.setPodeReenviar(false);
            throw e1;
        }
    }

    public void encerraDia()
        throws ExcecaoErroImpressora
    {
        boolean reduzirEfetivamente;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false); //Emitir o Z!!!
        int posicao = 0;
        if(flagReenvioComando)
        {
            long estado = getEstadoFiscal();
            if((estado & 1L) != 0L)
                posicao = 1;
        }
        String cmd = "";
        byte comando[] = null;
        reduzirEfetivamente = true;
        Data dataMovimento = getLeituraDataMovimento();
        Data dataAbertura = getLeituraDataUltimaAbertura();
        Data dtEcf = getLeituraDataAtual();
        int nCup;
        if(dataMovimento == null && !dataAbertura.equalsSemHora(dtEcf))
            reduzirEfetivamente = false;
        CSIDebug.println((new StringBuilder()).append("ImpressoraFiscalIBMKR4::encerraDia() -> reduzir efetivamente = ").append(reduzirEfetivamente).toString());
        ExcecaoErroImpressora erro;
        if(posicao == 0) //Se o comando ainda nao havia sido executado
        {
            boolean incCupom = false; //Reducao Z
            try
            {
                cacheImp.expirarDataMovimento();
                if(reduzirEfetivamente)
                {
                	String novaHora = "";
                	Data novoHorario = calculaNovoHorarioECF(dtEcf);
                	if(novoHorario != null)
                		novaHora = StringUtil.sprintf("", new Object[] {
            					new Integer(novoHorario.getDia()), new Integer(novoHorario.getMes()), new Integer(novoHorario.getAno() % 100), new Integer(novoHorario.getHora().getHoras()), new Integer(novoHorario.getHora().getMinutos()), new Integer(novoHorario.getHora().getSegundos())
                	    });
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() -> executando comando de fechamento Z!");
                    comando = StringUtil.asciiToByteArray((new StringBuilder()).append(cmd).append(novaHora).toString());
                    envia(comando, 0, 300000);
                    incCupom = true;
                }
            }
            catch(ExcecaoErroImpressora e)
            {
            	incCupom = e.getComandoAceito();
                ajustaPosicaoComando(e, 1);
            }
            finally
            {
                if(incCupom)
                {
                    nCup = cmos.getNumeroUltimoCupom();
                    try
                    {
                        cmos.beginTransaction();
                        cmos.setNumeroUltimoCupom(nCup + 1);
                        cmos.commitTransaction();
                    }
                    catch(Exception e1)
                    {
                        try
                        {
                            cmos.rollbackTransaction();
                        }
                        catch(Throwable t) { }
                    }
                }
            }
            if(dataMovimento != null)
                try
                {
                    String data = StringUtil.sprintf("", new Object[] {
                        new Integer(dataMovimento.getDia()), new Integer(dataMovimento.getMes()), new Integer(dataMovimento.getAno())
                    });
                    cmos.beginTransaction();
                    cmos.setDataMovUltReducao(data);
                    cmos.commitTransaction();
                }
                catch(ExcecaoNaoLocal e1)
                {
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() -> ERRO gravando data mov. na CMOS");
                    try
                    {
                        cmos.rollbackTransaction();
                    }
                    catch(ExcecaoNaoLocal e2) { }
                }
            setIndicadorPosCmd(1);
            posicao = 1;
        }
        if(posicao == 1 && reduzirEfetivamente)
        {
            try  
            {
                Thread.sleep(15000L);
            }
            catch(Exception ee) { }

            cmd = "";
            comando = StringUtil.asciiToByteArray(cmd);
            
            //Espera tres comandos de status seguidos sem erro
            int cont = 0;
            CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Entrei do while - esperando impressora desocupar");
            int numCmdStatus = 0;
            do{
                numCmdStatus++;
            	CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - execucao do comando de status #" + numCmdStatus);
            	try {Thread.sleep(2500L);} catch(Exception ee) {}
                try 
                {
                     envia(comando, 0, 2000);
                     cont++;
                }
                catch (ExcecaoErroImpressora e){cont = 0;
                	CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Erro na execucao do comando de status!!");
                }
            }while(cont < 3);
            
            //Removendo da porta eventuais dados ainda nao lidos em outras tentativas de comunicacao
            int i;
            CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Sai do while - vou enviar 3 comandos de leitura da data!!.");
            
            try
            {
                Thread.sleep(5000L);
                while(protocolo.porta.in.available() > 0)
                    protocolo.porta.in.read();
            }
            catch(Exception ee) { }

            for(i = 0; i < 3; i++)
            {
                try
                {
                    Thread.sleep(1000L);
                }
                catch(Exception ee) { }
                try
                {
                    getLeituraDataAtual();
                }
                catch(ExcecaoErroImpressora e)
                {
                    CSIDebug.println("ImpressoraFiscalIBMKR4::encerraDia() - Erro na execucao do comando de data!!");
                }
            }
        }
        try
        {
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.beginTransaction();
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            erro = new ExcecaoErroImpressora("PER730");
            erro.setComandoAceito(false);
            erro.setPodeReenviar(false);
            throw erro;
        }
    }

    public void finalizaCNF()
        throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if(flagReenvioComando)
        {
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 8L) == 0L)
                posicao = 1;
        } else
        {
            setIndicadorPosCmd(0);
        }
        ExcecaoErroImpressora erroFiscal = null; 
        if(posicao == 0)
        {
            String cmd = "";
            int nLnF = cmos.getQuantLinhasComentario();
            if(nLnF > 0)
            {
                String t = "";
                if(nLnF > 1)
                {
                    for(int n = 0; n < nLnF - 1; n++)
                        t += getLinhaComentarioCMOS(n, true);

                }
                t += getLinhaComentarioCMOS(nLnF - 1, false);
                cmd = (new StringBuilder()).append(cmd).append(t).toString();
                byte comando[] = StringUtil.asciiToByteArray(cmd);
                try
                {
                    envia(comando, 0, 10000);
                }
                catch(ExcecaoErroImpressora e)
                {
                    try
                    {
                        ajustaPosicaoComando(e, 1);
                    }
                    catch (ExcecaoErroFiscal e2) 
                    {
                    	erroFiscal = e2;
                    	posicao = 2;
                    }
                }
            }
            if(erroFiscal == null)
            {
                posicao = 1;
                setIndicadorPosCmd(1);
            }
        }
        if(posicao == 1)
        {
            try
            {
                cmos.setQuantLinhasComentario(0);
            }
            catch (ExcecaoNaoLocal e)
            {
                throw new ExcecaoErroImpressora("PER730");
            }
            String cmd = "";
            byte comando[] = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                try
                {
                    ajustaPosicaoComando(e, 1);
                }
                catch (ExcecaoErroFiscal e2) { }
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        if(posicao == 2)
            try
            {
                flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
                cmos.setEstadoImpressora(flagEstado);
                cmos.setIndicadorPosicaoComando(0);
            }
            catch(ExcecaoNaoLocal e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
        if(erroFiscal != null)
        	throw erroFiscal;
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    public void finalizaCNV() throws ExcecaoErroImpressora
    {
        finalizaCNV(null);
    }

    public void finalizaCNV(String linhasImp[])
        throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        CSIDebug.println("Finalizando CNV...");
        byte comando[] = null;
        int posicao = 0;
        if(flagReenvioComando)
        {
            CSIDebug.println("FlagReenvioComando = TRUE...");
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 2L) == 0L)
                posicao = 2;
        } else
        {
            setIndicadorPosCmd(0);
        }
        if(posicao == 0)
        {
        	CSIBigDecimal valorTotal;
            String codFormaPagamento;
            try
            {
                valorTotal = cmos.getValorTotalCNV();
                codFormaPagamento = cmos.getFormaPagamentoDoCNV();
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int formaPagamento;
            try
            {
                formaPagamento = Integer.parseInt(codFormaPagamento, 10);
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER800");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            CSIDebug.println("Enviando CMD48");
            String cmd = StringUtil.sprintf("", new Object[] {
                new Integer(formaPagamento), new Long(valorTotal.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue())
            }); //Totalizar, Forma de Pagto e valor
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                if(!(e instanceof ExcecaoErroFiscal))
                {
                    CSIDebug.println("finalizaCNV::N\343o foi erro fiscal!!");
                    ajustaPosicaoComando(e, 1);
                }
            }
            posicao = 1;
            setIndicadorPosCmd(1);
        }
        if(posicao == 1)
        {
            CSIDebug.println("finalizaCNV::Enviando CMD34");
            String cmd = "";
            if(linhasImp == null)
            {
                cmd = "";
            } else
            {
                String aux = "";
                int j = 0;
                int numeroLinhas = 0;
                if(linhasImp != null && linhasImp.length > 0)
                    numeroLinhas = linhasImp.length;
                if(numeroLinhas > 8)
                    numeroLinhas = 8;
                for(j = 0; j < numeroLinhas; j++)
                    aux = (new StringBuilder()).append(aux).append(StringUtil.completaString(linhasImp[j], getTamanhoMaximoLinhaTexto(), ' ', false)).toString();

                cmd = StringUtil.sprintf("", new Object[] {
                    aux
                });
            }
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                ajustaPosicaoComando(e, 2);
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        try
        {
            cmos.beginTransaction();
            cmos.setFormaPagamentoDoCNV("");
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            }
            catch(ExcecaoNaoLocal ee) { }
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }

    /**
     * Este metodo finaliza um CNV com varias formas de pagamento.
     * 
     * @param formas codigos das formas de pagamento
     * @param valores valores de cada forma de pagamento
     * @param mensagens mensagem enviada com cada forma de pagamento
     * @throws ExcecaoErroImpressora
     * @throws ExcecaoComandoNaoSuportado
     */
    public void finalizaCNV( String[] formas, CSIBigDecimal[] valores, String[] mensagens) 
        throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        CSIDebug.println("Finalizando CNV...");
        byte comando[] = null;
        int posicao = 0;
        if(flagReenvioComando)
        {
            CSIDebug.println("FlagReenvioComando = TRUE...");
            posicao = cmos.getIndicadorPosicaoComando();
            if((flagEstado & 2L) == 0L)
                posicao = 2;
        } else{
            setIndicadorPosCmd(0);
        }
        if(posicao == 0)
        {
        	CSIBigDecimal valorTotal;
            String codFormaPagamento;
            try
            {
                valorTotal = cmos.getValorTotalCNV();
                codFormaPagamento = cmos.getFormaPagamentoDoCNV();
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER730");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int formaPagamento;
            try
            {
                formaPagamento = Integer.parseInt(codFormaPagamento, 10);
            }
            catch(Exception e)
            {
                ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER800");
                e1.setComandoAceito(false);
                e1.setPodeReenviar(false);
                throw e1;
            }
            int i;
            String cmd;
            if((formas !=null) && (formas.length > 0))
            {
                for(i = 0; i < formas.length; i++)
                {
                    long valor = valores[i].movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
                	cmd = StringUtil.sprintf("" + formas[i] + "", new Object[] {
                        new Long(valor), mensagens[i]
                    }); //Totalizar, Forma Pagto, valor e mensagem
                    comando = StringUtil.asciiToByteArray(cmd);
                    try
                    {
                        envia(comando, 0, 10000);
                    }
                    catch(ExcecaoErroImpressora e)
                    {
                        ajustaPosicaoComando(e, 1);
                    }
                }

            } else
            {
                CSIDebug.println("Enviando CMD48");
                cmd = StringUtil.sprintf("", new Object[] {
                    new Integer(formaPagamento), new Long(valorTotal.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue())
                }); //Totalizar, Forma Pagto, valor
                comando = StringUtil.asciiToByteArray(cmd);
                try
                {
                    envia(comando, 0, 60000);
                }
                catch(ExcecaoErroImpressora e)
                {
                    if(!(e instanceof ExcecaoErroFiscal))
                    {
                        CSIDebug.println("finalizaCNV::N\343o foi erro fiscal!!");
                        ajustaPosicaoComando(e, 1);
                    }
                }
            }
            posicao = 1;
            setIndicadorPosCmd(1);
        }
        if(posicao == 1)
        {
            CSIDebug.println("finalizaCNV::Enviando CMD34");
            String cmd = "";
            cmd = "";
            comando = StringUtil.asciiToByteArray(cmd);
            try
            {
                envia(comando, 0, 60000);
            }
            catch(ExcecaoErroImpressora e)
            {
                ajustaPosicaoComando(e, 2);
            }
            posicao = 2;
            setIndicadorPosCmd(2);
        }
        try
        {
            cmos.beginTransaction();
            cmos.setFormaPagamentoDoCNV("");
            flagEstado &= 14L ^ 0xFFFFFFFFFFFFFFFFL;
            flagEstado &= 16L ^ 0xFFFFFFFFFFFFFFFFL;
            cmos.setEstadoImpressora(flagEstado);
            cmos.setIndicadorPosicaoComando(0);
            cmos.commitTransaction();
        }
        catch(ExcecaoNaoLocal e)
        {
            try
            {
                cmos.rollbackTransaction();
            }
            catch(ExcecaoNaoLocal ee) { }
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
        if(flagPoucoPapel)
        {
            ExcecaoErroImpressora e = new ExcecaoErroProblemasPapel("PER740", false);
            e.setComandoAceito(true);
            e.setPodeReenviar(true);
            throw e;
        }
    }
}
