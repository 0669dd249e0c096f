/*
 * Loads the labels, message texts, notification latencies and tracked-key limit for upload
 * monitoring from the message source named MsgsUplMonitoramento, once per class load, and exposes
 * them through static getters. Each entry is looked up in its own try block. A missing key, a
 * failing lookup or a value that does not parse therefore falls back to a built-in default for
 * that entry alone. The class cannot be instantiated, and the values are never reloaded.
 */
package com.fensaro.info.monitoramento.uploadTransacao;

import com.fensaro.info.constantes.MensagensPorArquivo;

public class ParametrosUploadMonitoramento
{
    private static String laCodigoEmpresa;

    private static String laCodigoLoja;

    private static String laCodigoComponente;

    private static String laDataTransacao;

    private static String laNsu;

    private static String laTipoOcorrencia;
    
    private static String laChaveTransacao;
    
    private static String laCodigoComponenteGeracao;

    private static String laCodigoLojaGeracao;
    
    private static String msgEspecErroCom;

    private static String msgEspecErroComBd;

    private static String laDtHoraAtu;

    private static String laDtHoraUltOcorr;

    private static String laQtdErrosIntervalo;

    private static String msgSinalStatus;
    
    private static String msgErroFuncional;

    private static long latenciaSinalizacaoErroCom;

    private static long latenciaSinalizacaoErroComBd;

    private static long latenciaSinalizacaoErroFunc;
    
    private static int qtdMaxTransMonitoradas;

    /**
     * Runs when the class is first initialized, for example on the first getter call from the
     * LoggerOcorrenciaUpload constructor, so every getter returns loaded values.
     */
    static
    {
        carregaParametros();
    }

    private ParametrosUploadMonitoramento()
    {
    }


    /**
     * The MensagensPorArquivo constructor is outside every try block, so a Throwable from it
     * escapes the static initializer and class initialization fails.
     */
    private static void carregaParametros()
    {
        MensagensPorArquivo mensArq= new MensagensPorArquivo( "MsgsUplMonitoramento" );

        try
        {
            // The description text is used as is. Catching Throwable covers both an absent
            // constant and a null result, since calling getDescricao on null throws.
            laCodigoEmpresa= mensArq.getConstante( "LA_CODIGO_EMREPSA" ).getDescricao();
        }
        catch( Throwable e )
        {
            laCodigoEmpresa= "Codigo da Empresa: ";
        }

        try
        {
            laCodigoLoja= mensArq.getConstante( "LA_CODIGO_LOJA_UPL" ).getDescricao();
        }
        catch( Throwable e )
        {
            laCodigoLoja= "Codigo da Loja: ";
        }

        try
        {
            laCodigoComponente= mensArq.getConstante( "LA_CODIGO_COMPONENTE" ).getDescricao();
        }
        catch( Throwable e )
        {
            laCodigoComponente= "Codigo do Componente: ";
        }

        try
        {
            laDataTransacao= mensArq.getConstante( "LA_DATA_TRANSACAO" ).getDescricao();
        }
        catch( Throwable e )
        {
            laDataTransacao= "Data da Transacao: ";
        }

        try
        {
            laNsu= mensArq.getConstante( "LA_NSU" ).getDescricao();
        }
        catch( Throwable e )
        {
            laNsu= "Nsu da Transacao: ";
        }

        try
        {
            laTipoOcorrencia= mensArq.getConstante( "LA_TIPO_OCORRENCIA" ).getDescricao();
        }
        catch( Throwable e )
        {
            laTipoOcorrencia= "Categoria da Ocorrencia: ";
        }

        try
        {
            laCodigoLojaGeracao= mensArq.getConstante( "LA_CODIGO_LOJA_GER" ).getDescricao();
        }
        catch( Throwable e )
        {
        	laCodigoLojaGeracao= "Codigo da Loja Geradora da Transacao: ";
        }
        
        try
        {
            laCodigoComponenteGeracao= mensArq.getConstante( "LA_CODIGO_COMPONENTE_GER" ).getDescricao();
        }
        catch( Throwable e )
        {
            laCodigoComponenteGeracao= "Codigo do Componente Gerador da Transacao:";
        }
        
        try
        {
        	laChaveTransacao= mensArq.getConstante( "LA_CHAVE_TRANS" ).getDescricao();
        }
        catch( Throwable e )
        {
        	laChaveTransacao= "Chave da Transacao: ";
        }

        try
        {
            msgEspecErroCom= mensArq.getConstante( "LA_MSG_ESPEC_ERRO_COM" ).getDescricao();
        }
        catch( Throwable e )
        {
            msgEspecErroCom= "Tem havido erros de comunicacao na transmissao de transacoes para o EP.";
        }

        try
        {
            msgEspecErroComBd= mensArq.getConstante( "LA_MSG_ESPEC_ERRO_COM_BD" ).getDescricao();
        }
        catch( Throwable e )
        {
            msgEspecErroComBd= "Tem havido erros de comunicacao na gravacao de transacoes no banco de dados.";
        }

        try
        {
            laDtHoraAtu= mensArq.getConstante( "LA_DT_HORA_ATU" ).getDescricao();
        }
        catch( Throwable e )
        {
            laDtHoraAtu= " Dt/Hr ult.ocorrencia: ";
        }

        try
        {
            laDtHoraUltOcorr= mensArq.getConstante( "LA_DT_HORA_ULT_OCORR" ).getDescricao();
        }
        catch( Throwable e )
        {
            laDtHoraUltOcorr= " Dt/Hr ocorrencia atu: ";
        }

        try
        {
            laQtdErrosIntervalo= mensArq.getConstante( "LA_QTD_ERROS_INTERVALO" ).getDescricao();
        }
        catch( Throwable e )
        {
            laQtdErrosIntervalo= "Qtd ocorrencias no intervalo: ";
        }
        
        try
        {
            msgSinalStatus= mensArq.getConstante( "MSG_SINAL_STATUS" ).getDescricao();
        }
        catch( Throwable e )
        {
            msgSinalStatus= "Mensagem de notificacao do status da fila de transacoes na loja / componente";
        }
        
        try
        {
        	msgErroFuncional= mensArq.getConstante( "MSG_ERRO_FUNCIONAL" ).getDescricao();
        }
        catch( Throwable e )
        {
        	msgErroFuncional= "Tem havido erros de processamento de transacoes no banco de dados.";
        }
        
        // Numeric entries must parse as decimal integers; text such as 30m throws
        // NumberFormatException and the default applies. The values are milliseconds, because the
        // logger compares them with differences of System.currentTimeMillis.
        try
        {
        	latenciaSinalizacaoErroCom=
                Long.parseLong( mensArq.getConstante( "LA_LATENCIA_SINALIZACAO_ERRO_COM" ).getDescricao() );
        }
        catch( Throwable e )
        {
        	// The default evaluates to 30 * 60 * 100000 = 180000000, which is 50 hours in
        	// milliseconds. The int product fits because it is below 2147483647.
        	latenciaSinalizacaoErroCom= 30 * 60 * 100000;
        }
        
        try
        {
        	latenciaSinalizacaoErroComBd=
                Long.parseLong( mensArq.getConstante( "LA_LATENCIA_SINALIZACAO_ERRO_COM_BD" ).getDescricao() );
        }
        catch( Throwable e )
        {
        	latenciaSinalizacaoErroComBd= 30 * 60 * 100000;
        }
        
        try
        {
        	latenciaSinalizacaoErroFunc=
                Long.parseLong( mensArq.getConstante( "LA_LATENCIA_SINALIZACAO_ERRO_FUNC" ).getDescricao() );
        }
        catch( Throwable e )
        {
        	latenciaSinalizacaoErroFunc= 30 * 60 * 100000;
        }
        
        try
        {
        	// Parsed as an int, so a value above 2147483647 fails to parse and the limit falls
        	// back to 10000.
        	qtdMaxTransMonitoradas=
                Integer.parseInt( mensArq.getConstante( "QTD_MAX_TRANS_MONITORADAS" ).getDescricao() );
        }
        catch( Throwable e )
        {
        	qtdMaxTransMonitoradas= 10000;
        }
    }

	/**
	 * There is no setter or reload, so every getter returns the value loaded at class
	 * initialization for the life of the class.
	 */
	public static String getLaChaveTransacao() {
		return laChaveTransacao;
	}

	public static String getLaCodigoComponente() {
		return laCodigoComponente;
	}

	public static String getLaCodigoComponenteGeracao() {
		return laCodigoComponenteGeracao;
	}

	public static String getLaCodigoEmpresa() {
		return laCodigoEmpresa;
	}

	public static String getLaCodigoLoja() {
		return laCodigoLoja;
	}

	public static String getLaCodigoLojaGeracao() {
		return laCodigoLojaGeracao;
	}

	public static String getLaDataTransacao() {
		return laDataTransacao;
	}

	public static String getLaDtHoraAtu() {
		return laDtHoraAtu;
	}

	public static String getLaDtHoraUltOcorr() {
		return laDtHoraUltOcorr;
	}

	public static String getLaNsu() {
		return laNsu;
	}

	public static String getLaQtdErrosIntervalo() {
		return laQtdErrosIntervalo;
	}

	/**
	 * Read once by the LoggerOcorrenciaUpload constructor as the gap in milliseconds between
	 * communication error notifications.
	 */
	public static long getLatenciaSinalizacaoErroCom() {
		return latenciaSinalizacaoErroCom;
	}

	public static long getLatenciaSinalizacaoErroComBd() {
		return latenciaSinalizacaoErroComBd;
	}

	/**
	 * Read once by the LoggerOcorrenciaUpload constructor as the gap in milliseconds between
	 * functional error summaries.
	 */
	public static long getLatenciaSinalizacaoErroFunc() {
		return latenciaSinalizacaoErroFunc;
	}

	public static String getLaTipoOcorrencia() {
		return laTipoOcorrencia;
	}

	public static String getMsgErroFuncional() {
		return msgErroFuncional;
	}

	public static String getMsgEspecErroCom() {
		return msgEspecErroCom;
	}

	public static String getMsgEspecErroComBd() {
		return msgEspecErroComBd;
	}

	public static String getMsgSinalStatus() {
		return msgSinalStatus;
	}

	/**
	 * Read once by the LoggerOcorrenciaUpload constructor as its bound on stored transaction keys.
	 */
	public static int getQtdMaxTransMonitoradas() {
		return qtdMaxTransMonitoradas;
	}

}
