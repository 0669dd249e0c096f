package com.fensaro.components.sp.util;

import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.sdi.interfacesEntradaSaida.InterfaceEntradaSaida;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.sp.TransProcessamentoLote;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import inetsoft.report.PDFPrinter;
import inetsoft.report.Size;
import inetsoft.report.StyleSheet;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.internal.StyleCore;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Classe responsável pela geração do relatório de InformeExcecao
 */
public class GeradorRelatorioTransacao {

    private String empresa = "";
    InterfaceEntradaSaida out = null;
    private int TAM_DATA;
    private int TAM_MOV_HOST;
    private int TAM_TABELA;
    private int COLUNA_1;
    private int COLUNA_2;
    private int LEFT;
    private int MIDLE;
    private int RIGHT;
    private ConcentradorCadastrosP2K concentrador = null;

    public GeradorRelatorioTransacao(ConcentradorCadastrosP2K conc) {
        concentrador = conc;
    }

    /**
     * Reads the transaction inside its own database transaction; any failure is printed and rolled
     * back, and null is returned instead of an exception.
     */
    private Transacao busca(ChaveTransacao chave) {
        Transacao trans = null;

        try {
            concentrador.getCadastroBancoTransacoes();
            concentrador.getCadastroTransacoes();
            try {
                // The argument 6 is passed to beginTransaction as it stands; the read is committed
                // only when busca completes without an exception.
                concentrador.getCadastroBancoTransacoes().beginTransaction(6);
                trans = concentrador.getCadastroTransacoes().busca(chave);
                concentrador.getCadastroBancoTransacoes().commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                concentrador.getCadastroBancoTransacoes().rollbackTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return trans;
    }

    /** Localização das constantes */
    private SessaoComponente sessao = null;

    /** DIvisor utilizado na montagem das linhas que serão passadas ao relatório */
    private String divisor = " | ";
    /** Objeto que faz o acesso aos nomes de campos, textos, etc */
    private ColecaoConstante colecaoConstante = null;
    /** Nome do campo relativo à data */
    private String REL_PROC_LOTES_DATA;
    /** Nome do campo relativo à hora */
    private String REL_PROC_LOTES_HORA;
    /** Nome do campo relativo à data de geração */
    private String REL_PROC_LOTES_DATA_GERACAO;
    /** Nome do campo relativo ao número do lote */
    private String REL_PROC_LOTES_NUMEROLOTE;
    /** Nome do campo relativo ao complemento */
    private String REL_PROC_LOTES_COMPLEMENTO;
    /** Nome do campo relativo ao erro */
    private String REL_PROC_LOTES_ERRO;
    /** Nome na coluna que contém o nome da empresa proprietária do sistema */
    private String REL_PROC_LOTES_EMPRESA;
    /** Nome do campo relativo à impressão do número da página atual */
    private String REL_PROC_LOTES_PAGINA;
    /**
     * Nome do campo relativo à impresão da expressão literal "de" entre o número
     * da página atual e o valor total de páginas da tabela
     */
    private String REL_PROC_LOTES_DE;
    /**
     * Nome do campo do template que contém a inscrição "NOME DO
     * RELATORIO:".Este valor esta localizado no arquivo de mensagens e sera
     * atualizado a partir daí.
     */
    private String REL_PROC_LOTES_NOMERELATORIO;
    private String REL_PROC_LOTES_BANCO;

    /** Nome da EMPRESA */
    private String nomeEmpresa = "";
    /**
     * Conjunto de comandos a serem executados (este atribuito esta declarado
     * aqui pois deve ser acessado de dentro dos diversos métodos de tratamento
     * das linhas, afim de colocar os resultados no atributo CorpoConsulta deste
     * objeto).
     */
    private Consulta consulta;

    /**
     * Carrega os textos utilizados no relatório, conforme o idioma da sessão.
     */
    private void carregaConstantes() {

        // The code list repeats REL_PROC_LOTES_COMPLEMENTO; the second inclusion raises
        // ExcecaoObjetoJaExistente, which the loop swallows, so a duplicate or reordered code
        // never aborts loading.
        String[] codigos = new String[] { "REL_PROC_LOTES_DATA", "REL_PROC_LOTES_HORA",
                "REL_PROC_LOTES_COMPLEMENTO", "REL_PROC_LOTES_DATA_GERACAO", "REL_PROC_LOTES_ERRO",
                "REL_PROC_LOTES_COMPLEMENTO", "REL_PROC_LOTES_EMPRESA", "REL_PROC_LOTES_PAGINA", "REL_PROC_LOTES_DE",
                "REL_PROC_LOTES_NOMERELATORIO", "REL_PROC_LOTES_NUMEROLOTE", "REL_PROC_LOTES_BANCO" };

        // A new collection is built on every report, so texts follow the locale of the session
        // passed to the current geraRelatorio call.
        colecaoConstante = new ColecaoConstante();
        for (int i = 0; i < codigos.length; i++) {
            try {
                colecaoConstante.inclui(
                        MensagensClient.getConstante(codigos[i], sessao.getParametrosInternacionalizacao().getLocale()));
            } catch (ExcecaoObjetoJaExistente e) {
                // constantes repetidas são ignoradas
            }
        }
    }

    /**
     * Escreve o cabeçalho do relatório (aquele que irá aparecer em cada página e
     * conterá informações sobre a data, a hora, número do lote e erro ocorrido)
     * 
     * @param transacao
     *            Transação que esta sendo verificada
     */
    private void escreveCabecalho(Transacao transacao) {
        CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - INICIO");
        // With a null transaction no header rows are added, and geraStyleSheet later fails on
        // get(0); geraRelatorio rejects null before this call.
        if (transacao != null) {
            LinhaConsulta temp;
            temp = new LinhaConsulta();

            // A failed lookup only logs and still adds the row with fewer elements, so
            // geraStyleSheet may then read missing element positions and fail.
            try {
                temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_EMPRESA"));
                temp.incluiElemento(empresa);
                temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_DATA"));
                temp.incluiElemento(sessao.getParametrosInternacionalizacao().dataToString(transacao.getData()));
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
            }
            // Header row order is a contract with geraStyleSheet: 0 company/date, 1 page labels, 2
            // report name, 3 generation date, 4 batch number, 5 bank.
            consulta.getCabecalhoConsulta().add(temp);

            temp = new LinhaConsulta();
            try {
                // A definicao dos valores para definir o numero da primeira e da
                // ultima pagina sera montada
                // no tratamento de cada uma das paginas

                temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_PAGINA"));
                temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_DE"));
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
            }
            consulta.getCabecalhoConsulta().add(temp);

            temp = new LinhaConsulta();
            try {
                temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_NOMERELATORIO"));
            } catch (ExcecaoObjetoInexistente e) {
                CSIDebug.println(e);
            } catch (ExcecaoStringInvalido e) {
                CSIDebug.println(e);
            }

            // Only a TransProcessamentoLote gets row 5 (bank); for any other type the header stops
            // at row 4, so geraStyleSheet's get(5) throws and the report ends as RELSDI06.
            if (transacao instanceof TransProcessamentoLote) {
                TransProcessamentoLote trans = (TransProcessamentoLote) transacao;

                // Row 2 (report name) is added in both branches just before the type-specific
                // rows, keeping the index order above.
                consulta.getCabecalhoConsulta().add(temp);
                temp = new LinhaConsulta();
                try {
                    temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_DATA_GERACAO"));
                    // The generation date shows the transaction date, the same value as in row 0.
                    temp.incluiElemento(sessao.getParametrosInternacionalizacao().dataToString(transacao.getData()));
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                } catch (ExcecaoStringInvalido e) {
                    CSIDebug.println(e);
                }
                consulta.getCabecalhoConsulta().add(temp);
                temp = new LinhaConsulta();
                try {

                    temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_NUMEROLOTE"));
                    System.out.println("%%%%%%%------->" + trans.getNumeroLote());
                    // Concatenation with "" turns the batch number into text for the table cell.
                    temp.incluiElemento(trans.getNumeroLote() + "");
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                } catch (ExcecaoStringInvalido e) {
                    CSIDebug.println(e);
                }
                consulta.getCabecalhoConsulta().add(temp);
                temp = new LinhaConsulta();
                try {

                    temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_BANCO"));
                    System.out.println("%%%%%%%------->" + trans.getBanco());
                    temp.incluiElemento(trans.getBanco());
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                } catch (ExcecaoStringInvalido e) {
                    CSIDebug.println(e);
                }
                consulta.getCabecalhoConsulta().add(temp);

            } else {
                consulta.getCabecalhoConsulta().add(temp);
                temp = new LinhaConsulta();
                try {
                    temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_DATA_GERACAO"));
                    // Non-batch transactions keep the labels but leave the value cells empty.
                    temp.incluiElemento("");
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                } catch (ExcecaoStringInvalido e) {
                    CSIDebug.println(e);
                }
                consulta.getCabecalhoConsulta().add(temp);
                temp = new LinhaConsulta();
                try {

                    temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_NUMEROLOTE"));
                    temp.incluiElemento("");
                } catch (ExcecaoObjetoInexistente e) {
                    CSIDebug.println(e);
                } catch (ExcecaoStringInvalido e) {
                    CSIDebug.println(e);
                }
                consulta.getCabecalhoConsulta().add(temp);

            }

        }
        CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - FIM");
    }

    /**
     * Escreve caberçalho da página: aquele que é impresso uma vez apenas e fica
     * sobre a tabela que reflete os dados do relatório
     * 
     */
    private void escreveCabecalhoPagina() {
        CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - INICIO");

        LinhaConsulta temp;

        temp = new LinhaConsulta();
        try {
            // The single page header row gives the two column titles of the detail table:
            // complement first, then error.
            temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_COMPLEMENTO"));
            temp.incluiElemento(colecaoConstante.busca("REL_PROC_LOTES_ERRO"));
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println(e);
        } catch (ExcecaoStringInvalido e) {
            CSIDebug.println(e);
        }

        // geraStyleSheet reads only index 0 of this list as the table's first row.
        consulta.getCabecalhoPagina().add(temp);

        CSIDebug.println("#### GeradorRelatorioInformeExcecao.escreveCabecalho(Transacao) - FIM");
    }

    /**
     * @param transacao
     * @throws ExcecaoStringInvalido
     */
    private void escreveConteudo(Transacao transacao) throws ExcecaoStringInvalido {
        CSIDebug.println("####  escreveConteudo(transacao) - INICIO");

        // A transaction with no exception reports leaves the body empty; the PDF then holds only
        // the column titles.
        if ((transacao != null) && (transacao.getInformeExcecao().tamanho() > 0)) {

            String descricao;
            String complemento;
            Enumeration informes;
            InformeExcecao informe;

            informes = transacao.getInformeExcecao().elementos();
            while (informes.hasMoreElements()) {
                informe = (InformeExcecao) informes.nextElement();
                // Each report becomes one body row: its complement in column 0 and the description
                // of its message code in column 1.
                descricao = Mensagens.getDescricao(informe.getCodigoMensagem());
                complemento = informe.getComplemento();
                escreveLinha(complemento, descricao);
            }
        }
        CSIDebug.println("#### escreveConteudo(transacao) - FIM");
        return;
    }

    /**
     * Despite the parameter name, callers pass the report's complement as the first cell.
     */
    private void escreveLinha(String numeroLinha, String mensagem) throws ExcecaoStringInvalido {
        LinhaConsulta temp = new LinhaConsulta();

        temp.incluiElemento(numeroLinha);
        temp.incluiElemento(mensagem);

        consulta.getCorpoConsulta().add(temp);
    }

    /**
     * Método disparado pelo thread que tem a responsabilidade de definir os
     * relatórios. como trata-se apenas do relatório de erro de transação este não
     * será paralelizado. assim este método compreende o tratamento desde a criação
     * do objeto consultas até a geração de efeitos pela impressora. existe parâmetro
     * que define o arquivo de saída e também é definida a transação à qual
     * pertence o informe a ser impresso. a localização da sessão permite conhecer o
     * idioma utilizado no relatório e a definição da dat.
     * 
     * @param caminho
     *            Onde o arquivo de saída será gravado
     * @param nomeArquivo
     *            Nome do arquivo que será criado
     * @param empresa
     *            Nome da empresa, escrita no cabeçalho do relatório
     * @param transacao
     *            Transação a ser tratada
     * @param template
     *            Nome do arquivo com a definição do relatório
     * @param sessao
     *            Aponta diversos parâmetros da máquina onde estará sendo executado
     *            o relatório
     * @return Objeto File criado a partir do nome constante no parâmetro declarado
     *         em <code>nomeArquivo</code>
     * @throws ExcecaoParametroInvalido
     *             Este tipo de exceção refletirá inconssistências nos dados de
     *             entrada
     * @throws ExcecaoNaoLocal
     *             Esta exceção deve agir de forma a engobar qualquer falha no
     *             processo que não estiver dentro do escopo originalmente previsto
     */
    public File geraRelatorio(String caminho, String nomeArquivo, String empresa, Transacao transacao, String template,
            SessaoComponente sessao) throws ExcecaoParametroInvalido, ExcecaoNaoLocal {

        // The session must be set before carregaConstantes, which reads its locale; the constants
        // load even when validation below then fails.
        this.sessao = sessao;
        carregaConstantes();

        if ((nomeArquivo == null) || (nomeArquivo.equals(""))) {
            throw new ExcecaoParametroInvalido("RELTRANS01");
        }
        if (transacao == null) {
            throw new ExcecaoParametroInvalido("RELTRANS02");
        }
        if ((template == null) || (template.equals(""))) {
            throw new ExcecaoParametroInvalido("RELTRANS03");
        }
        // A fresh Consulta per call discards rows from a previous report; the shared fields make
        // concurrent calls on one instance unsafe.
        consulta = new Consulta();
        this.empresa = empresa;
        // Headers must be written before the content because geraStyleSheet reads rows by fixed
        // position.
        escreveCabecalho(transacao);
        escreveCabecalhoPagina();
        try {
            escreveConteudo(transacao);
            return printPDF(consulta, caminho, nomeArquivo, template);
        } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS04", "", "", e), "RELTRANS04", nomeArquivo,
                    "O template do relatorio e invalido.");
        } catch (IOException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELTRANS05", "", "", e), "RELTRANS05", nomeArquivo,
                    "Erro na geracao do arquivo resultado do relatorio.");
        }

    }

    /**
     * Responsável por preencher o objeto que está sendo criado com o resultado
     * apresentado pela consulta.
     * 
     * @param consulta
     *            Objeto contento a definição do relatório (dados já expandidos
     *            pela consulta)
     * @param template
     *            Nome do arquivo contendo o template a ser utilizado
     * @return Relatório completo
     * @throws ExcecaoNaoLocal
     *             Engloba todos os erros localizáveis ao longo deste processo
     */
    private static StyleSheet geraStyleSheet(Consulta consulta, String template) throws ExcecaoNaoLocal {
        // Stays null, so the template error exceptions below carry no file name.
        String nomeArquivo = null;
        XStyleSheet report = null;

        try {

            // The stream is never closed here; the template is read from a file-system path.
            InputStream input = new FileInputStream(template);
            // The builder result is cast to XStyleSheet; a template of another kind ends in the
            // generic RELSDI06 branch.
            report = (XStyleSheet) Builder.getBuilder(1, input).read(null);

            CSIDebug.println("=>Convertendo o Cabe\u00e7alho");
            LinhaConsulta linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(0);
            report.setElement("LEmpresa", linha.getElemento(0));
            report.setElement("NomeEmpresa", linha.getElemento(1));
            report.setElement("LData", linha.getElemento(2));
            report.setElement("DataRelatorio", linha.getElemento(3));

            linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(1);
            report.setElement("Paginas", linha.getElemento(0));
            // {P} and {N} are left for the report engine to replace with the current and total
            // page numbers while printing.
            report.setElement("PaginaAtual", "{P}");
            report.setElement("de", linha.getElemento(1));
            report.setElement("TotalPaginas", "{N}");

            linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(2);
            report.setElement("NomeRelatorio", linha.getElemento(0));

            linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(3);
            report.setElement("LDataLote", linha.getElemento(0));
            report.setElement("TDataLote", linha.getElemento(1));

            linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(4);
            report.setElement("LLote", linha.getElemento(0));
            System.out.println("---------%%%%%%%%%>" + linha.getElemento(1));
            report.setElement("TLote", linha.getElemento(1));

            linha = (LinhaConsulta) consulta.getCabecalhoConsulta().get(5);
            report.setElement("LBanco", linha.getElemento(0));
            System.out.println("---------%%%%%%%%%>" + linha.getElemento(1));
            report.setElement("TBanco", linha.getElemento(1));

            CSIDebug.println("=>OK");

            CSIDebug.println("=>Convertendo da pagina");
            // Example: 1 page header row plus 3 body rows gives a 4-row array, row 0 being the
            // column titles.
            int numLinhas = consulta.getCabecalhoPagina().size() + consulta.getCorpoConsulta().size();
            Object[][] valores = new Object[numLinhas][];
            valores[0] = ((LinhaConsulta) consulta.getCabecalhoPagina().get(0)).getLinha().toArray();
            int indice = 1;
            Iterator iterCorpo = consulta.getCorpoConsulta().iterator();
            while (iterCorpo.hasNext()) {
                valores[indice] = ((LinhaConsulta) iterCorpo.next()).getLinha().toArray();
                indice++;
            }
            CSIDebug.println("=>OK");

            report.setElement("TabelaDetalhes", valores);

            TableLens tbl = report.getTable("TabelaDetalhes");

            int numLin = tbl.getRowCount();
            int numCol = tbl.getColCount();

            CSIDebug.println("Numero de linhas: " + numLin);
            CSIDebug.println("Numero de colunas: " + numCol);

            // Wrapping the table sets per-column alignment: column 0 gets 4 and column 1 gets 1,
            // as passed to setColAlignment.
            AttributeTableLens attr = new AttributeTableLens(tbl);
            attr.setColAlignment(0, 4);
            attr.setColAlignment(1, 1);

            // The template's first element is removed and the aligned table is appended in its
            // place at the end of the report.
            report.removeElement(0);

            report.addTable(attr);

        } catch (FileNotFoundException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI01", "", "", e), "RELSDI01", nomeArquivo,
                    "O arquivo de template nao pode ser localizado.");
        } catch (IOException e) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal("RELSDI03", "", "", e), "RELSDI03", nomeArquivo,
                    "Erro no acesso ao arquivo de template.");
        } catch (Exception e) {
            CSIDebug.println(e);
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "RELSDI06");
        }

        return report;
    }

    /**
     * Lê o tamanho da página na propriedade "PageSize" do relatório, convertendo
     * milímetros para polegadas e considerando a orientação.
     */
    private static Size getSize(StyleSheet relatorio) {
        Size size = null;
        String widht = "";
        String height = "";
        String pageSize = "";

        // Expects text like "...[210x297 mm]": width before 'x', height up to the space, unit
        // letter after it; another layout throws StringIndexOutOfBoundsException or
        // NumberFormatException.
        pageSize = ((StyleCore) relatorio).getProperties().getProperty("PageSize");
        int i = 0;

        while (pageSize.charAt(i) != '[') {
            i++;
        }
        i++;
        while (pageSize.charAt(i) != 'x') {
            widht += pageSize.charAt(i);
            i++;
        }
        i++;
        while (pageSize.charAt(i) != ' ') {
            height += pageSize.charAt(i);
            i++;
        }
        i++;

        double w = Double.parseDouble(widht);
        double h = Double.parseDouble(height);
        // A unit starting with 'm' counts as millimetres and is turned into inches: 210 x 297 mm
        // gives about 8.27 x 11.69.
        if (pageSize.charAt(i) == 'm') {
            w = w / 25.4;
            h = h / 25.4;
        }

        // Landscape swaps width and height; a missing Orientation property throws
        // NullPointerException.
        if (relatorio.getProperty("Orientation").equals("Landscape")) {
            size = new Size(h, w);

        } else {

            size = new Size(w, h);
        }

        return size;
    }

    /**
     * Método apenas para testes
     * 
     * @param args
     */
    public static void main(String[] args) {

    }

    /**
     * Gera o arquivo em PDF a partir do conteúdo armazenado no objeto consulta.
     * 
     * @param consul
     *            Contém os dados que estão sendo solicitados
     * @param caminho
     *            Local onde a impressora gravará o arquivo resultado
     * @param arquivo
     *            Nome do objeto
     * @param template
     *            Arquivo com a definição a ser utilizada para a geração do
     *            relatório
     * @return Arquivo resultado do processamento
     * @throws IOException
     *             Erro na geração do arquivo resultado do relatório
     * @throws ExcecaoNaoLocal
     *             Todos os erros que neste método não possam ser tratados de forma
     *             específica serão passados via este tipo de exceção
     */
    private File printPDF(Consulta consul, String caminho, String arquivo, String template) throws IOException,
            ExcecaoNaoLocal {

        StyleSheet report = geraStyleSheet(consul, template);

        // The path is joined by plain concatenation, so caminho must end with a separator.
        File f = new File(caminho + arquivo);

        PDFPrinter pdf = new PDFPrinter(new File(caminho + arquivo));

        // The page size must be set before the print job is taken, so pages follow the template
        // size.
        pdf.setPageSize(getSize(report));

        report.print(pdf.getPrintJob());

        // Closing the printer finishes writing the PDF; an exception in print skips it.
        pdf.close();

        return f;
    }

    public void setNomeEmpresa(String newNomeEmpresa) {
        nomeEmpresa = newNomeEmpresa;
    }
}
