/*
 * Imports a stock file passed in as a File. It uses the fixed "Estoque" layout, and the last
 * dot-separated segment of the file name serves as the sequence for SpImportExport.executaEntrada.
 * It then looks up the SDI result and its transaction through the DAL and formats the error count
 * and per-line exception reports into resultadoProcessamento. Id, description, order and the
 * continuation flag are constants here, not constructor arguments. The parameter slot is cleared
 * on every run and never filled.
 */
package com.fensaro.components.sp.processamentoAutomatico.movhost;

import com.fensaro.components.sp.SpImportExport;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.datas.Data;
import com.fensaro.info.sdi.layouts.DadoResultadoSDI;
import com.fensaro.info.sdi.layouts.ResultadoSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.StringUtil;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class ProcessoImportacaoEstoque extends ImportacaoMovhostBCP {

	
    /**
     * Set only through the protected setter, which each run calls with null before doing anything
     * else.
     */
    private IntParametrosProcesso parametros;
	private static final ChaveString CHAVE_LAYOUT = new ChaveString("Estoque");   
    public static final String ID_PROCESSO = "IE_BCP_ImportacaoEstoque";
	private static final String DESC_PROCESSO = "Importação do movhost de estoque da Empresa Exemplo";
	private static final int ORDEM_PROCESSO = 7;
	/**
	 * Each run that completes overwrites this, either with the formatted result or with the
	 * no-file message.
	 */
	private String resultadoProcessamento = "";
    
    public void executeTempProcess(Object parametros) throws Exception {
        
        setIntParametrosProcesso(null);
        
        // A parametros value that is not a File throws ClassCastException here; null is accepted
        // and leads to the no-file message.
        File arqImportacao = (File)parametros;
        if (arqImportacao != null && arqImportacao.exists()) {
            String nomeArquivo = arqImportacao.getName();
            
            StringTokenizer strTk = new StringTokenizer(nomeArquivo, ".", false);
            // Ends as the last dot-separated token; "estoque.002" gives "002", and a name without
            // dots gives the whole name.
            String seq = "";
            while (strTk.hasMoreElements()) {
                seq = strTk.nextToken();
            }
            // The parsed value is discarded; a non-numeric segment throws NumberFormatException
            // out of the method, so no import runs and the previous result text stays.
            Integer.parseInt(seq);
            
            SpImportExport spImpExp = GerenciadorProcessamentoAutomatico.getInstancia().getSpImportExport();
        
            Data dtMovimento = GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().getDataMovimento();
            // The sequence is passed as text, so "002" keeps its leading zeros.
            DadoResultadoSDI dResult = spImpExp.executaEntrada(dtMovimento, CHAVE_LAYOUT, seq, true, GerenciadorProcessamentoAutomatico.getInstancia().getSessao());
            
            ResultadoSDI 	result = null;
            // Pesquisar o resultado do SDI..
            try {
                // An ExcecaoLocal is printed and leaves result null, so the transaction lookup is
                // skipped.
                result = (ResultadoSDI) FabricaDALEP.getCadastroResultadoSDI()
                    .busca(new ChaveString(dResult.getChaveString()));
            } catch (ExcecaoLocal e) {
                e.printStackTrace();
            }

            Transacao tr = null;
            if (result != null) {
                // Buscar a transacao associada..
                try {
                    // A failed transaction lookup is ignored and leaves tr null, so the text then
                    // holds only the error count.
                    tr = (Transacao) FabricaDALEP.getCadastroTransacoes()
                        .busca(result.getProcessamentoArquivo());
                } catch (ExcecaoLocal e) {
                }
            }

            // Preparando o resultado...
            montaResultadoProcessamento(dResult, tr);
            
        } else {
            setResultadoProcessamento("Não há arquivo de estoque a ser importado.");
        }           
    }
    
    /**
     * Always true; no constructor argument affects it here.
     */
    public boolean getContinuaProgramaAposExcecao() {        
        return true;
    }
    
    public String getDescProcesso() {    
        return DESC_PROCESSO;
    }
    
    public String getId() {
        return ID_PROCESSO;
    }
    
    public IntParametrosProcesso getIntParametroProcesso() {
        return parametros;
    }
    
    public int getOrdem() {
        return ORDEM_PROCESSO;
    }
    
    public String getResultadoProcessamento() {
        return resultadoProcessamento;
    }
    
    /**
     * Reports only the error count, with no OK count. When the transaction has exception reports,
     * it then adds a header and one row per report, with the complement in a width-10 column and
     * the localized message in a width-50 column.
     */
    private void montaResultadoProcessamento(DadoResultadoSDI dadoResult, Transacao tr) {

        String ENTER = System.getProperty("line.separator");			
        String log = "";
        if(dadoResult != null){
            log += "Qtd. erros: " + dadoResult.getNumErros() + ENTER;
        }

        if (tr!=null){				
            if (tr.getInformeExcecao()!=null){
                if (tr.getInformeExcecao().tamanho()>0){					
                    Enumeration informes = tr.getInformeExcecao().elementos();
                    // Trata as mensagens...
                    log += StringUtil.completeStringCHAR("Linha",10)+
                        StringUtil.completeStringCHAR("Descrição",50)+"" +
                        ENTER;										

                    while (informes.hasMoreElements()){

                        String numeroLinha;
                        InformeExcecao informe = (InformeExcecao) informes.nextElement();
                        // The description comes from the message code, resolved in the locale of
                        // the automated processing manager's session.
                        String descricao = Mensagens.getDescricao(informe.getCodigoMensagem(),GerenciadorProcessamentoAutomatico.getInstancia().getSessao().getParametrosInternacionalizacao().getLocale());

                        // A report without a complement gets an empty line column.
                        if (informe.getComplemento()!=null){
                            numeroLinha = informe.getComplemento();
                        }else{
                            numeroLinha = "";
                        }


                        log+=StringUtil.completeStringCHAR(numeroLinha,10)+
                            StringUtil.completeStringCHAR(descricao,50)+									     
                            ENTER;
                    }					
                }
            }
        }

        // Seta a variavel..
        setResultadoProcessamento(log);
    }

    /**
     * Protected so that subclasses can set the follow-up parameters.
     */
    protected void setIntParametrosProcesso(IntParametrosProcesso newParametros) {
        this.parametros = newParametros;   
    } 
    
    private void setResultadoProcessamento(String newResultadoProcessamento) {
        this.resultadoProcessamento = newResultadoProcessamento;
    }
}
