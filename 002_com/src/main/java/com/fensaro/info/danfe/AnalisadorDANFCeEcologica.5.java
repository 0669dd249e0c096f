/*
 * Builds the Properties map that configures the NFC-e emission client. It merges three sources:
 * the ParametrosNFCE object held by the CMOS manager, the store's CNPJ, and the PDV general
 * constants read through ParametrosGeraisPDV. The single static method first gathers NFC-e values
 * into locals and derives the GMT offset and daylight-saving flag. It then writes the keys, and
 * later constant-based puts replace earlier values under the same key. The static fields persist
 * between calls, so the CNPJ is worked out once and the last GMT value carries over.
 * PARAM_NFCE_AUTORIZADOR decides which agent and offline keys are written.
 */
package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraFiscalPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.util.CSIDebug;
import java.util.Properties;

/**
 * No instance state is kept; every field is static and shared by all calls of the method.
 */
public class AnalisadorDANFCeEcologica{

    /**
     * Replaced on every call by the component passed in; the printer checks further down read
     * peripherals through it.
     */
    private static Componente componente;

    /**
     * Reassigned from the peripherals controller on each call; if the cast fails it keeps whatever
     * an earlier call stored, which is null on the first call.
     */
    private static GerenciadorCMOS cmos;
    
    /**
     * Holds the absolute GMT offset parsed from the NFC-e parameters, or 3 when parsing fails.
     * Zero means no offset was found, which lets the PARAM_NFCE_GMT constant supply it. Because
     * the field is static, a nonzero value from one call stays for the next.
     */
    private static int gmt = 0;
    
    /**
     * Cached emitter CNPJ; it is rebuilt only while null or blank, so after the first successful
     * lookup every call reuses it.
     */
    private static String cnpjLojaEmitente = null;
    
    /**
     * Expects comp to expose peripherals whose CMOS is a GerenciadorCMOS; the returned map is new
     * on every call, but the static fields above are updated along the way.
     */
    private static Properties getParametrosMideClient(Componente comp){
        componente = comp;
        ControladorPerifericos perif = componente.getPerifericos();
        Properties prop = new Properties();
        try {
           // A ClassCastException is swallowed here, so execution continues with the previous cmos
           // value.
           cmos = (GerenciadorCMOS)perif.getCmos();
        } catch (ClassCastException e) {}
        
        ParametrosNFCE paramNfce = cmos.getParametrosNFCe();
        // When the CMOS has no NFC-e parameters yet, the parameter manager is asked to load them
        // (with false) and the CMOS is read again; the result can still be null, which the block
        // below guards against.
        if(paramNfce == null) {
            //se como paramomento paramNfce ainda tiver o valor null será 
            //necessario buscar no #PAR e instanciar o objeto
            GerenciadorParametros.getMyInstance()
                                 .carregaParametrosNFCE(false);
            
            paramNfce = cmos.getParametrosNFCe();
        }
        
        if(cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
            Loja loja = recuperarLoja();
            
            // Concatenates the store's CGC code and its check digit with nothing in between, the
            // empty append adds no separator; e.g. code "1234" and digit "56" give "123456".
            cnpjLojaEmitente = new StringBuffer().append(loja.getCGC().getCodigo())
                                                            .append("")
                                                            .append(loja.getCGC().getDigitoVerificador())
                                                            .toString();
        }
        
        // Defaults are empty strings because Properties extends Hashtable, which rejects null
        // values; keys still get "" when the NFC-e parameters are absent.
        String agentHost               = "";
        String agentPorta              = "";
        String agentType               = "";
        String nivelLog                = "";
        String diretorioLog            = "";
        String urlMid                  = "";
        String applicationIdMid        = "";
        String usuarioMid              = "";
        String senhaMid                = "";
        String autorizaOff             = "";
        String intEnvOffMin            = "";
        String intBckOffSeg            = "";
        String gmtDataHora             = "";
        
        if(paramNfce != null) {
            nivelLog    = paramNfce.getNivelLogNFCE();
            diretorioLog = paramNfce.getDiretorioLogNFCE();
            urlMid        = paramNfce.getUrlMidNFCE();
            applicationIdMid    = paramNfce.getAplicationIdMidNFCE();
            usuarioMid    = paramNfce.getUsuarioMidNFCE();
            senhaMid    = paramNfce.getSenhaMidNFCE();
            autorizaOff = paramNfce.getAutorizaOffNFCE();
            
            // Agent host, port, type and the offline intervals are read only when offline
            // authorization is set and is not "false" after trimming, ignoring case; "TRUE "
            // passes, " False" does not, and then they stay "".
            if( autorizaOff != null &&
                !autorizaOff.trim().equalsIgnoreCase("false") ){
                
                agentHost = paramNfce.getAgentHostNFCE();
                agentPorta = paramNfce.getAgentPortaNFCE();
                agentType = paramNfce.getAgentTypeNFCE();
                intEnvOffMin = paramNfce.getIntervaloEnvioOfflineMinNFCE();
                intBckOffSeg = paramNfce.getIntervaloBackupOfflineSegNFCE();
            }
            // Second fallback for the CNPJ: when the store lookup produced a blank value, the CNPJ
            // configured in the NFC-e parameters is used.
            if(cnpjLojaEmitente == null || cnpjLojaEmitente.trim().equals("")) {
			    cnpjLojaEmitente = paramNfce.getCnpjEmitenteNFCE();
            }

            try {
                // The offset is stored without its sign, so "-3" becomes gmt 3 and gmtDataHora
                // "3"; any exception, including a null or non-numeric value, falls to the catch,
                // which sets 3.
                gmt = Integer.parseInt(paramNfce.getGMT());
                gmt = Math.abs(gmt);
                
                gmtDataHora = new StringBuffer().append(gmt)
                                                .append("")
                                                .toString();
                
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica :: obtemMiniMIDCore :: gmt --> ")
                                                   .append(gmt)
                                                   .append("||")
                                                   .append(gmtDataHora)
                                                   .toString());
            } catch(Exception e) {
                //caso haja algum erro o GMT default será -3
                gmtDataHora = "3";
                gmt = 3;
            }
            
        }
        
        //Valor default
        String emHorarioVerao = "false";
        
        //Obtendo os valores a partir do GerenciadorImpressoraFiscal
        try{
            // The daylight-saving check differs by printer manager type: the emulated manager
            // answers through verificaHorarioVerao, any other is cast to
            // GerenciadorImpressoraFiscalPDV. A failed cast or call is logged and the flag stays
            // "false".
            if (componente.getPerifericos().getGerenciadorImpressora() instanceof GerenciadorImpressoraFiscalEmuladaPDV){
                GerenciadorImpressoraFiscalEmuladaPDV ger = (GerenciadorImpressoraFiscalEmuladaPDV)componente.getPerifericos().getGerenciadorImpressora();
                emHorarioVerao      = ger.verificaHorarioVerao() ? "true":"false";
            }else{
                GerenciadorImpressoraFiscalPDV ger = (GerenciadorImpressoraFiscalPDV)componente.getPerifericos().getGerenciadorImpressora();
                emHorarioVerao      = ger.estaEmHorarioVerao() ? "true":"false";
            }
        }catch (Exception e){CSIDebug.println(e);}
        
        //Atribuindo os valores no Objecto do tipo Properties
        prop.put("MID-E-CLIENT_NIVEL_LOG", nivelLog);
        // Several of these first values are provisional: log level and log directory are always
        // rewritten from the general constants below, while user, password, URL and application id
        // are replaced only when their constants exist.
        prop.put("MID-E-CLIENT_DIRETORIO_LOG", diretorioLog);
        prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
        prop.put("MID-E-CLIENT_URL_MID", urlMid);
        prop.put("MID-E-CLIENT_APPLICATION_ID_MID", applicationIdMid);
        prop.put("MID-E-CLIENT_USUARIO_MID", usuarioMid);
        prop.put("MID-E-CLIENT_SENHA_MID", senhaMid);
		
		// Only when no offset was found (gmt still 0) is PARAM_NFCE_GMT parsed, without taking the
		// absolute value and without a catch, and kept in the static field. A configured "-3" thus
		// yields "-3", while an NFC-e value of "-3" yields "3".
		if (gmt == 0 && ParametrosGeraisPDV.existeConstante("PARAM_NFCE_GMT")) {
			gmt = Integer.parseInt(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_GMT"));
            prop.put("MID-E-CLIENT_GMT_DATA_HORA", 
            		    new StringBuffer().append(gmt)
                                          .append("")
                                          .toString());
		} else {
			prop.put("MID-E-CLIENT_GMT_DATA_HORA", gmtDataHora);
		}

        prop.put("MID-E-CLIENT_HORARIO_VERAO", emHorarioVerao);
        
        // These two constants are read without an existence check, unlike most of the constants
        // below.
        prop.put("MID-E-CLIENT_NIVEL_LOG", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NIVEL_LOG"));
        prop.put("MID-E-CLIENT_DIRETORIO_LOG", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_LOG"));
        prop.put("MID-E-CLIENT_CNPJ_EMITENTE", cnpjLojaEmitente);
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_USUARIO_MID"))
		    prop.put("MID-E-CLIENT_USUARIO_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_USUARIO_MID"));
        
        boolean agentAtivo = false;
        
        // The agent counts as enabled only when the constant equals exactly "true" after trimming;
        // the comparison is case-sensitive, so "TRUE" leaves it disabled.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT")) {
        	if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().equals("true"))
        		agentAtivo = true;
        }
        
        CSIDebug.println(new StringBuffer("AnalisadorDANFCeEcologica:: agentAtivo ::")
                             .append(agentAtivo)
                             .toString());

		// With an explicit authorizer, its value is written as-is and the optional SAT
		// manufacturer and activation code are added when present.
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AUTORIZADOR")) {
			prop.put("MID-E-CLIENT_AUTORIZADOR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR"));

			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_FABRICANTE_SAT"))
			    prop.put("MID-E-CLIENT_FABRICANTE_SAT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_FABRICANTE_SAT"));
			
			if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_COD_ATIVACAO_SAT"))
			    prop.put("MID-E-CLIENT_COD_ATIVACAO_SAT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_ATIVACAO_SAT"));
			
			// For the "mide_mideclient" and "mideclient" values, host, port and backup interval
			// are written; no agent type key is added in this branch.
			if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_mideclient")
				|| ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mideclient")) {
				prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
				prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
				prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
			} else if (ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat")
				|| ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat")) {
			
				// For the "mide_sat" and "sat" values, agent keys appear only when
				// PARAM_NFCE_AGENT_TYPE is "sat", and the agent type itself only when the agent is
				// enabled; any other authorizer value writes no agent keys.
				if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_AGENT_TYPE")) {
					String agentTypeParametro = ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AGENT_TYPE");
				
					if (agentTypeParametro.equalsIgnoreCase("sat")) {
						prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
						prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
					
						if(agentAtivo)
							prop.put("MID-E-CLIENT_AGENT_TYPE", agentType);
							
						prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
					}
				}
			}
		} else {
		    // Without an authorizer constant, the CMOS flag for generating the DANFE through the
		    // ECF forces "false" and omits the agent keys; otherwise the offline-authorization
		    // value and agent data come from the NFC-e parameters.
		    if(cmos.getIsFluxoGeraDANFEECF()) {
		        //Usar offline
		        prop.put("MID-E-CLIENT_AUTORIZADOR", "false");
		    } else {
		        prop.put("MID-E-CLIENT_AUTORIZADOR", autorizaOff);
		        prop.put("MID-E-CLIENT_AGENT_HOST", agentHost);
		        prop.put("MID-E-CLIENT_AGENT_PORTA", agentPorta);
		        prop.put("MID-E-CLIENT_INTERVALO_BACKUP_OFFLINE_SEG", intBckOffSeg);
		    }
		}
		
		// Written in every case; it is "" unless offline authorization was enabled in the NFC-e
		// parameters.
		prop.put("MID-E-CLIENT_INTERVALO_ENVIO_OFFLINE_MIN", intEnvOffMin);
		
		//Valores opcionais que será preenchido apenas caso exista nos parametros do PDV
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_SENHA_MID"))
		    prop.put("MID-E-CLIENT_SENHA_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_SENHA_MID"));

        // From here on each key is added only when its constant exists, and from the database
        // retention setting onward the trimmed value must also be non-blank.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TIMEOUT_ENVIO"))
            prop.put("MID-E-CLIENT_TIMEOUT_ENVIO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TIMEOUT_ENVIO"));
        //Diretorio que sera salvo o XML de retorno do SAT 
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_DIRETORIO_XML_SAT"))
            prop.put("MID-E-CLIENT_XML_RETORNO_SAT_PATH", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DIRETORIO_XML_SAT"));
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_DB_TEMPO_APAGAR") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DB_TEMPO_APAGAR").trim().isEmpty())
            prop.put("MID-E-CLIENT_DB_TEMPO_APAGAR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_DB_TEMPO_APAGAR").trim());
        // Shares its key with PARAM_NFCE_DIRETORIO_XML_SAT above, so a non-blank value here
        // replaces that directory.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_XML_RETORNO_SAT_PATH") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_XML_RETORNO_SAT_PATH").trim().isEmpty())
            prop.put("MID-E-CLIENT_XML_RETORNO_SAT_PATH", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_XML_RETORNO_SAT_PATH").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR").trim().isEmpty())
            prop.put("MID-E-CLIENT_INTERVALO_CONSULTA_DADOS_EMISSOR", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_CONSULTA_DADOS_EMISSOR").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS").trim().isEmpty())
            prop.put("MID-E-CLIENT_NAO_PERMITE_CONTINGENCIA_COM_ERROS", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NAO_PERMITE_CONTINGENCIA_COM_ERROS").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_INTERVALO_ATUALIZA_CFES") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_ATUALIZA_CFES").trim().isEmpty())
            prop.put("MID-E-CLIENT_INTERVALO_ATUALIZA_CFES", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_INTERVALO_ATUALIZA_CFES").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA").trim().isEmpty())
            prop.put("MID-E-CLIENT_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_NUMERO_TENTATIVAS_OPER_SEM_RESPOSTA").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_TEMPO_EMIS_AUT_CONT") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TEMPO_EMIS_AUT_CONT").trim().isEmpty())
            prop.put("MID-E-CLIENT_TEMPO_EMIS_AUT_CONT", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_TEMPO_EMIS_AUT_CONT").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO").trim().isEmpty())
            prop.put("MID-E-CLIENT_PERMITE_AGENDAR_CANCELAMENTO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PERMITE_AGENDAR_CANCELAMENTO").trim());
        // The URL and application id replace the NFC-e parameter values only when the constants
        // are non-blank, so a blank constant keeps the earlier value.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_URL_MID") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID").trim().isEmpty())
            prop.put("MID-E-CLIENT_URL_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_URL_MID").trim());
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_APPLICATION_ID_MID") && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID").trim().isEmpty())
            prop.put("MID-E-CLIENT_APPLICATION_ID_MID", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_APPLICATION_ID_MID").trim());
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO") 
                 && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO").trim().isEmpty()) {
            // With the agent enabled, the SAT session query at start-up is always sent as "false",
            // whatever the constant says.
            if(agentAtivo)
                prop.put("MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO", "false");
            else             
                prop.put("MID-E-CLIENT_CONSULTA_SESSAO_SAT_INICIALIZACAO", ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CONSULTA_SESSAO_SAT_INICIALIZACAO").trim());
        }
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_CAMINHO_PDF_DANFE")
           && !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CAMINHO_PDF_DANFE").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_CAMINHO_PDF_DANFE"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_CAMINHO_PDF_DANFE").trim());
        }
        
        // The enable-agent constant is passed through trimmed, in its original case, whereas the
        // agentAtivo test above needs an exact "true".
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT") && 
           !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_HABILITA_AGENT"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim());
        }
        
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_HABILITA_AGENT") && 
           !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim().isEmpty()) {
                prop.put( "MID-E-CLIENT_HABILITA_AGENT"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_HABILITA_AGENT").trim());
        }
        
        // Proxy keys are written only when the enable flag is exactly "true"; host, port, user and
        // password are then read with no existence check.
        if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_PROXY_HABILITA")) {
            if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim().equals("true")) {
                prop.put( "MID-E-CLIENT_PROXY_HABILITA"
                        , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim());
                prop.put( "MID-E-CLIENT_PROXY_HOST"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HOST").trim());
                prop.put( "MID-E-CLIENT_PROXY_PORTA"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_PORTA").trim());
                prop.put( "MID-E-CLIENT_PROXY_USUARIO"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_USUARIO").trim());
                prop.put( "MID-E-CLIENT_PROXY_SENHA"
                , ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_SENHA").trim());
                
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_HABILITA :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HABILITA").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_HOST :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_HOST").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_PORTA :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_PORTA").trim())
                                .toString());
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_USUARIO :: ")
                                .append(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_PROXY_USUARIO").trim())
                                .toString());
                //a senha do proxy nao e gravada no log
                CSIDebug.println(new StringBuffer("AnalisadorDANFENFCeEcologica:: PARAM_NFCE_PROXY_SENHA :: ")
                                .append("****")
                                .toString());
            }
        }
        
        // The migration flag is always "false", regardless of any parameter.
        prop.put("MID-E-CLIENT_UTILIZA_MIGRACAO", "false");
        
        // The caller receives the merged map; values written under the same key later in the
        // method are the ones returned.
        return prop;
    }

}
