/*
 * Reloads one database described by the InfoBase carried as the transition event's parameter and
 * reports the outcome through the component's base processor. processa first flags the CMOS as
 * processing a base and schedules the InfoBase there. Then, for any base code other than 1, it
 * checks that the file exists in the configured bases directory and hands it to processaBase or
 * processaBaseZipUnico. Caught failures are appended to a ResultadoProcessamentoBase that is
 * stored back on the processor, and the CMOS flags are cleared before each later return. The
 * result is 1 when a failure is caught here, 2 when the base code matches the parametrization
 * database, and otherwise 0.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.processadorBase.ResultadoProcessamentoBase;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Date;

/**
 * Microoperacao de recarga de um banco passado como parâmetro na mensagem
 * de atualização de base.
 * 
 */
public class MicRecarregaBancoComponente extends MicroOperacao
{
    private static final String ODB = ".odb";
    private static final String ODF = ".odf";
    private static final String ODT = ".odt";
    private static final String ZIP = ".zip";

    public MicRecarregaBancoComponente(){}
    

    public final int processa(
        Componente componente, 
        EventoTransicaoEstado eventoTransicao, 
        ParametroMacroOperacao paramMacro)
    {
        // processa requires the event parameter to be an InfoBase; any other type throws
        // ClassCastException here.
        InfoBase infoBase = (InfoBase)eventoTransicao.getParam();
        ResultadoProcessamentoBase resProcBase = 
            componente.getProcessadorBase().getResultadoProcessamento();
        
        // When the processor holds no result yet, a new one is built from the component number and
        // the InfoBase date, code and ULG, so every error path below has an object to record
        // exceptions in.
        if (resProcBase == null)
        {
            resProcBase = new ResultadoProcessamentoBase(
                componente.getConfiguracao().getNumeroComponente()
                ,infoBase.getDataBase()
                ,infoBase.getBase()
                ,infoBase.getUlgComponente()
            );
        }
        CSIDebug.println("MicRecarregaBancoComponente: processa(): ULG -> " + infoBase.getUlgComponente());
       
        GerenciadorCMOSComponente cmos;
        // A ClassCastException while obtaining the CMOS manager is wrapped in
        // ExcecaoObjetoInvalido and returns 1 before any CMOS flag is set, so nothing needs
        // clearing on this path.
        try
        {
	        cmos = componente.getPerifericos().getCmos();
        }
        catch (ClassCastException ce)
        {
        	ce.printStackTrace();
        	ExcecaoObjetoInvalido e = new ExcecaoObjetoInvalido();
			e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(ce.getMessage());
			e.appendDetalhe(getClass().getName());
        	resProcBase.incluiExcecao(e);
            resProcBase.setUltimaExcecao(e);        
            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
	        return 1;        	
        }
        
        // Sets the processing flag and the scheduled InfoBase in one CMOS transaction; an
        // ExcecaoNaoLocal here is only printed and the reload continues.
        try
        {
	        cmos.beginTransaction();
	        cmos.setProcessandoBase(true);
			cmos.setAgendaCargaBase(infoBase);
			cmos.commitTransaction();
        }
        catch (ExcecaoNaoLocal e1) 
        {
            CSIDebug.println("MicRecarregaBancoComponente: processa(): P6 ");
            e1.printStackTrace();
        }
        CSIDebug.println("MicRecarregaBancoComponente: processa(): " + "" +
        	"\tverificando o tipo do banco - " + infoBase.getBase());
        // Base code 1 skips the file load: it is marked loaded, the CMOS flags are cleared and 0
        // is returned without reaching the campaign or parametrization checks.
        if (infoBase.getBase() != 1)
        {
	        cmos.getTarget();
	        
	        componente.getConcentradorCadastros();
	        componente.getDataMovimento().toString();
	
	        ConfComponente confcomp = componente.getConfiguracao();
	        ConfComunicacao cc = confcomp.getConfComunicacao();
	        String nomeArquivo = infoBase.getArquivo().getNomeArquivo();
	        String dirBases = ArquivoUtil.preparaDiretorio(cc.getDiretorioBases());
	        
	        // If the CMOS target cannot be set to -1, the exception becomes the last failure, the
	        // CMOS flags are reset and 1 is returned before the file is looked up.
	        try
	        {
	            cmos.setTarget(-1);
	        }
	        catch (ExcecaoNaoLocal ene)
	        {
	            ene.printStackTrace();
	            ene.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
	            ene.appendDetalhe(getClass().getName());
	        	resProcBase.incluiExcecao(ene);
	            resProcBase.setUltimaExcecao(ene);        
	            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
		        try
                {
                    cmos.setProcessandoBase(false);
                    cmos.setAgendaCargaBase(null);
                }
                catch (ExcecaoNaoLocal ene1) 
                {
                    ene1.printStackTrace();
                }	        
		        
		        return 1;
	        }        
	        File baseParaCarregar;
	        // Joins directory and file name with exactly one separator; with "/" as separator,
	        // both "/bases" and "/bases/" plus "b.zip" give "/bases/b.zip".
	        if (dirBases.endsWith(File.separator))
	        {
	            baseParaCarregar = new File(dirBases + nomeArquivo);
	        }
	        else
	        {
	            baseParaCarregar = new File(dirBases + File.separator + nomeArquivo);
	        }        
	        CSIDebug.println("MicRecarregaBancoComponente: processa(): " 
	                + "base existe??" + baseParaCarregar.exists());
	    	
	        // A missing file is reported as ExcecaoArquivoNaoExiste carrying the full path, then
	        // the flags are reset and 1 is returned.
	        if ( !baseParaCarregar.exists() )
	        {
	        	ExcecaoArquivoNaoExiste e = new ExcecaoArquivoNaoExiste(baseParaCarregar.getPath()); 
				e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
				e.appendDetalhe(getClass().getName());
	        	resProcBase.incluiExcecao(e);
	            resProcBase.setUltimaExcecao(e);
	            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);
	            try
		        {
                    cmos.setProcessandoBase(false);
                    cmos.setAgendaCargaBase(null);
                }
                catch (ExcecaoNaoLocal ene1) 
                {
                    ene1.printStackTrace();
                }	        		        
	    		return 1;    
	        }
	        // Single-zip and regular bases use different processor methods with the same
	        // arguments; either way the returned result replaces the local one.
	        if (infoBase.isZipUnico())
	        {
	            resProcBase = componente.getProcessadorBase().processaBaseZipUnico(
			        componente.getConfiguracao().getNumeroComponente()
			        ,infoBase.getDataBase()
			        ,infoBase.getArquivo().getNomeArquivo()
			        ,infoBase.getBase()
			        ,componente.getConfComunicacao().getDiretorioBases()
			        ,infoBase.getUlgComponente()
			    );    
	        }
	        else 
	        {
		        resProcBase = componente.getProcessadorBase().processaBase(
			        componente.getConfiguracao().getNumeroComponente()
			        ,infoBase.getDataBase()
			        ,infoBase.getArquivo().getNomeArquivo()
			        ,infoBase.getBase()
			        ,componente.getConfComunicacao().getDiretorioBases()
			        ,infoBase.getUlgComponente()
			    );    
	        }
		    componente.getProcessadorBase().setResultadoProcessamento(resProcBase);		    
	    }
	    else
	    {
	        resProcBase.setBaseCarregada(true);
	        componente.getProcessadorBase().setResultadoProcessamento(resProcBase);
	        try
	        {
                cmos.setProcessandoBase(false);
                cmos.setAgendaCargaBase(null);        
            }
            catch (ExcecaoNaoLocal ene1) 
            {
                ene1.printStackTrace();
            }	        		        
	    	return 0;
	    }

	    // The memory refresh runs only when the processor reports the base as loaded, and
	    // carregarMemoria acts only for base number 0.
	    if(resProcBase.isBaseCarregada())
	    {
	        CSIDebug.println("MicRecarregaBancoComponente: " + 
            "processa(): carregarMemoria :: true");
	        carregarMemoria(resProcBase.getNumeroBase(), componente);
	    }
	    
	    try
	    {
		    /*
		     * Apos carregar o banco verifica se o que foi carregado
		     * foi o banco de parametrizacoes
		     */
			String nomeBancoParametrizacoes = IntConstantesLote.getNomeBancoLogico(34);
			int valorBancoParametrizacoes;    
			// The name found for logical bank 34 is mapped back to a code and compared with the
			// loaded base code; a match returns 2, anything else 0.
			valorBancoParametrizacoes = IntConstantesLote.getCodigoBancoLogico(nomeBancoParametrizacoes);
	        if (valorBancoParametrizacoes != infoBase.getBase())
	        {
	            return 0;
	        }
	        else
	        {
	            CSIDebug.println("MicRecarregaBancoComponente: " + "" +
	            		"processa(): Eh para recarregar banco de parametrizacoes");
	            return 2;
	        }		    
	    }
		catch (ExcecaoMapeamentoBancos e)
		{
			e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(getClass().getName());
			resProcBase.incluiExcecao(e);
			resProcBase.setUltimaExcecao(e);
			componente.getProcessadorBase().setResultadoProcessamento(resProcBase);
			return 1;
		}
		finally
		{
            try
            {
                cmos.setProcessandoBase(false);
                cmos.setAgendaCargaBase(null);        
            }
            catch (ExcecaoNaoLocal ene1) 
            {
                ene1.printStackTrace();
            }	        		        
		}
	}

	
	/**
	 * Reseta o cache de campanhas quando o banco carregado for o de codigo 0.
	 * @param base codigo do banco carregado
	 * @param componente componente cujo cache sera resetado
	 */
	private void carregarMemoria(int base, Componente componente)
	{
		try
        {
            if ( base == 0 )
            {
            	long longDateInicio = (new Date()).getTime();
            	AnalisadorCampanhas.resetCashListaCampanhaCargaBase(componente);
            	CSIDebug.println("** MicAnalisaResProcBase: carregarMemoria(): reset eferuado em " + ((new Date()).getTime() - longDateInicio) + " ms");
            }
        } 
        catch (Exception e)
        {
            CSIDebug.println("** MicAnalisaResProcBase: carregarMemoria(): N\u00e3o consegui resetar");
            CSIDebug.println(e);
        }
	}
}
