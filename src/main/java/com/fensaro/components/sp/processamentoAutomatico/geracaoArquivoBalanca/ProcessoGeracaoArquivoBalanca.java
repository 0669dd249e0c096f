/*
 * Runs the generation of the scale-load file as an automatic process. executeTempProcess collects
 * every store code from the support components, takes the internationalisation parameters from the
 * process session and the scale type described under "default", and passes them to the operational
 * routine geraArquivoCargaBalanca. Progress messages go through addLog into a StringBuffer that
 * getResultadoProcessamento returns as text. That buffer is only created at the start of
 * executeTempProcess, so a run must have started before either of those two methods is used.
 */
package com.fensaro.components.sp.processamentoAutomatico.geracaoArquivoBalanca;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.TiposBalancas;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.autoOperator.AutoOpereable;
import com.fensaro.util.autoOperator.IntParametrosProcesso;

public class ProcessoGeracaoArquivoBalanca implements AutoOpereable
{
    private StringBuffer log = null;
    private String ID_PROGRAMA = "Geracao_Arquivo_Balanca";
    private String ID_PROCESSO = "Geracao_Arquivo_Balanca";
    private static String DESC_PROCESSO = "Processo de geração de arquivo para carga de balança.";
    private int ORDEM_PROCESSO = 0;
    private static String ENTER = System.getProperty("line.separator");

    /**
     * Construtor para ProcessoGeracaoArquivoBalanca.
     */
    public ProcessoGeracaoArquivoBalanca()
    {
        super();
    }

    public void addLog(String mensagem)
    {
        this.log.append(mensagem);
        this.log.append(ENTER);
    }

    public void executeTempProcess(Object param) throws Exception
    {
        // A new buffer for each run keeps the messages of one run apart from the previous one.
        this.log = new StringBuffer();
        ChaveString[] chaveLojas = GerenciadorProcessamentoAutomatico.getInstancia().getSpSuporteComponentes().buscaTodasLojasArray();
        String[] codLojas = new String[chaveLojas.length];
        for (int i = 0; i < chaveLojas.length; i++)
        {
            // Only the value of each ChaveString is passed on, in the order the stores were
            // returned.
            codLojas[i] = chaveLojas[i].getValor();
        }
        SessaoComponente sessao = GerenciadorProcessamentoAutomatico.getInstancia().getSessao();
        ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
        String tipoBalanca = TiposBalancas.getDescricao("default");
        addLog("Iniciando processo de geração do arquivo para carga de balança.");
        GerenciadorProcessamentoAutomatico.getInstancia().getSpRotinasOperacionais().geraArquivoCargaBalanca(codLojas, paramInter, tipoBalanca);
        // Reached only if geraArquivoCargaBalanca returns normally; an exception leaves this
        // method and the success message is never logged.
        addLog("Geração do arquivo para carga de balança realizada com sucesso!");
        System.out.println("log->" + log);
        System.out.println("getResultadoProcessamento->" + getResultadoProcessamento());
    }

    public String getCodigoProgramaAssociado()
    {
        return ID_PROGRAMA;
    }

    public boolean getContinuaProgramaAposExcecao()
    {
        return false;
    }

    public String getDescProcesso()
    {
        return DESC_PROCESSO;
    }

    public String getId()
    {
        return ID_PROCESSO;
    }

    public IntParametrosProcesso getIntParametroProcesso()
    {
        return null;
    }

    public int getOrdem()
    {
        return ORDEM_PROCESSO;
    }

    public String getResultadoProcessamento()
    {
        return this.log.toString();
    }
}
