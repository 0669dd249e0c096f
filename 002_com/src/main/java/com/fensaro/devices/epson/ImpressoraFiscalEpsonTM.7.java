package com.fensaro.devices.epson;

import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

public class ImpressoraFiscalEpsonTM extends ImpressoraFiscal
{
	private ProtocoloEpsonTM protocolo;

	private class FormaRecebimento
	{
		public String descricao;
		public boolean vinc;
	}

	private Tributacao[] tabTribs = new Tributacao[18];
	private String[] tabANFs = new String[20];
	private FormaRecebimento[] tabPagtos = new FormaRecebimento[20];
	private String[] tabRelGers = new String[20];

    /**
     * Salva a memoria fita detalhe em arquivo de uma determinada data
     * para outra.
     *
     * @param dataIni       data inicial
     * @param dataFim       data final
     * @param arquivo       arquivo em disco onde sera gravado o arquivo.
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheData() -> ";
        CSIDebug.println(msgDbg);

        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        // The serial link is closed first so the external MFMFD program can talk to the printer
        // itself; it is reopened in the finally block whatever happens.
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        try {
            CSIDebug.println(msgDbg + "Aguardar 5 segundos para abrir Comunicacao com a biblioteca do fabricante!");
            // Gives the port time to be released before the external program opens it; an
            // interrupted sleep is ignored and the export just proceeds.
            Thread.sleep(5000);
        } catch (Exception err) {
        }

        // parametros do comando mfmfd
        int dwEspelho = 255;
        int dwAtoCotepe = 0;
        int dwSintegra = 0;

        String dataFormatadaIni = "";
        String dataFormatadaFim = "";

        // Formatando data inicial
        String dia = StringUtil.completeStringZERO("" + dataIni.getDia(),2);
        String mes = StringUtil.completeStringZERO("" + dataIni.getMes(),2);
        String ano = StringUtil.completeStringZERO("" + dataIni.getAno(),4);

        // Dates go to the command as DDMMYYYY, zero padded: day 5, month 3, year 2024 becomes
        // "05032024".
        dataFormatadaIni = dia+mes+ano;

        // Formatando data final
        dia = StringUtil.completeStringZERO("" + dataFim.getDia(),2);
        mes = StringUtil.completeStringZERO("" + dataFim.getMes(),2);
        ano = StringUtil.completeStringZERO("" + dataFim.getAno(),4);
        
        dataFormatadaFim = dia+mes+ano;

        try {
            String nomeArquivoSemExtensao = "";
            // The extension is stripped case-insensitively because the command receives the base
            // name, "Fita.txt" becomes "Fita"; a name without ".TXT" is passed whole.
            int indiceExtensao = arquivo.getName().toUpperCase().indexOf(".TXT");

            if (indiceExtensao != -1) {
            	nomeArquivoSemExtensao = arquivo.getName().substring(0, indiceExtensao);
            } else {
            	nomeArquivoSemExtensao = arquivo.getName();
            }

            // Entry type 0 is used with the formatted date range.
            String comando = getComandoMFMFD(dataFormatadaIni, dataFormatadaFim, 0, dwEspelho, dwAtoCotepe, dwSintegra, arquivo.getParent(), nomeArquivoSemExtensao);

            CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
            Process processo = null;
            processo = Runtime.getRuntime().exec(comando);

            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

            // The process output is read to the end, so this method waits until the external
            // program closes its output; nothing is done with the lines beyond logging them.
            while ((line = input.readLine()) != null) {
                CSIDebug.println("ImpressoraFiscalEpsonTM :: salvaMemoriaFitaDetalheData :: Line:: " + line);
            }
            
            input.close();

            CSIDebug.println("ImpressoraFiscalEpsonTM ::  executou comando com sucesso ");
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal err) {
                // A failed reopen is retried with no delay and no limit, so this method only
                // returns once the link is back open.
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal err2) {
                        err.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Salva toda a memoria fita detalhe em arquivo.
     *
     * @param arquivo       arquivo em disco onde sera gravada a memoria fita
     * @throws ExcecaoErroImpressora
     */
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora{

    	String msgDbg = "ImpressoraFiscalEpsonTM::salvaMemoriaFitaDetalheTotal() -> ";
        CSIDebug.println(msgDbg);

        CSIDebug.println(msgDbg + "Fechando comunicacao!");
        // Same hand-over as the dated export, with a shorter one-second pause before the external
        // program starts.
        protocolo.fecharComunicacao();
        CSIDebug.println(msgDbg + "Comunicacao fechada com sucesso!");

        try {
            Thread.sleep(1000);
        } catch (Exception err) {
        }

        // With entry type 3 the start and end parameters are the literal "TOTAL" instead of dates.
        String paramI = "TOTAL";
        String paramF = "TOTAL";
        int dwTipoEntrada = 3;
        int dwEspelho = 255;
        int dwAtoCotepe = 0;
        int dwSintegra  = 0;

        try {
            // Unlike the dated export, the file name is passed with its extension intact.
            String comando = getComandoMFMFD(paramI, paramF, dwTipoEntrada, dwEspelho, dwAtoCotepe, dwSintegra, arquivo.getParent(), arquivo.getName());

            CSIDebug.println(msgDbg + "Comando = '" + comando + "'.");
            Process processo = null;
            processo = Runtime.getRuntime().exec(comando);
            
            String line = "";
            BufferedReader input = new BufferedReader(new InputStreamReader(processo.getInputStream()));

            while ((line = input.readLine()) != null) {
                CSIDebug.println(msgDbg + " :: Line:: " + line);
            }
            
            input.close();
            CSIDebug.println(msgDbg+ ":: " + " executou comando com sucesso ");
        } catch (Exception err) {
            err.printStackTrace();
            CSIDebug.println(msgDbg + "Erro = '" + err + "'.");
        } finally {
            try {
                CSIDebug.println(msgDbg + "Abrindo comunicacao!");
                protocolo.abrirComunicacao();
                CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
            } catch (ExcecaoLocal err) {
                while(true) {
                    try {
                        CSIDebug.println(msgDbg + "Abrindo comunicacao pela 2a vez!");
                        protocolo.abrirComunicacao();
                        CSIDebug.println(msgDbg + "Comunicacao aberta com sucesso!");
                        break;
                    } catch (ExcecaoLocal err2) {
                        err.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Matches each name against the local ANF table and registers the missing ones in the first
     * free slot. On return codigos[i] holds the 1-based slot, or "" when the name is neither
     * present nor added; the returned array lists the names that could not be registered, while
     * names left out because the table is full are not listed. codigos must be at least as long as
     * anfs.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaANFs() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocados os comprovantes
        //   que nao puderam ser incluidos

        Vector result = new Vector();

        // encontrar os comprovantes ja existentes na impressora e incluir
        //   os nao existentes
        for (int i = 0; i < anfs.length; i++) {
            int vazio = -1;
            codigos[i] = "";

            // Names are upper-cased and cut to 15 characters, the width kept in the local table,
            // so matching and registration use the same key.
            String codAplic = anfs[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: ver se achou o comprovante de mesmo
            //   nome e pegar o primeiro indice livre
            for (int j = 0; j < tabANFs.length; j++) {
                // Only the first empty slot is kept, and a later exact match still wins over it
                // because the loop breaks there.
                if (tabANFs[j] == null && vazio == -1) {
                    vazio = j;
                }

                if (tabANFs[j] != null && tabANFs[j].trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao achou e tem vazio: tentar incluir o comprovante
            if (codigos[i].equals("") && vazio != -1) {

                // resposta sem erro = sinal de que incluiu
                boolean incluiu = false;

                CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                try {
                	enviarCmd(91357184, new String[]{codAplic}, false, 1, 1, 10000);
                    incluiu = true;
                } catch (ExcecaoErroImpressora err) {
                    // A thrown error can still carry an accepted command; in that case the entry
                    // is treated as registered.
                    incluiu = err.getComandoAceito();
                }

                if (incluiu) {
                    CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                            "incluido com codigo " + (vazio + 1));

                    // atualizar a tabela local e o codigo
                    tabANFs[vazio] = Formatador.justificarTexto(codAplic, 15, true, ' ');
                    codigos[i] = "" + (vazio + 1);
                } else {
                    result.add(anfs[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Same matching and registration rules as sincronizaTabelaANFs, applied to the management
     * report table.
     */
    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos)
        throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaGerenciais() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocados os relatorios
        //   que nao puderam ser incluidos

        Vector result = new Vector();

        // encontrar os relatorios ja existentes na impressora e incluir
        //   os nao existentes
        for (int i = 0; i < relatoriosGerenciais.length; i++) {
            int vazio = -1;
            codigos[i] = "";

            String codAplic = relatoriosGerenciais[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: ver se achou o relatorio de mesmo
            //   nome e pegar o primeiro indice livre
            for (int j = 0; j < tabRelGers.length; j++) {
                if (tabRelGers[j] == null && vazio == -1) {
                    vazio = j;
                }

                if (tabRelGers[j] != null &&
                        tabRelGers[j].trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao achou e tem vazio: tentar incluir o relatorio
            if (codigos[i].equals("") && vazio != -1) {

                // resposta sem erro = sinal de que incluiu
                boolean incluiu = false;

                CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                try {
                	enviarCmd(91226112, new String[]{codAplic}, false, 1, 1, 10000);
                    incluiu = true;
                } catch (ExcecaoErroImpressora err) {
                    incluiu = err.getComandoAceito();
                }

                if (incluiu) {
                    CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                            "incluido com codigo " + (vazio + 1));

                    // atualizar a tabela local e o codigo
                    tabRelGers[vazio] = Formatador.justificarTexto(codAplic, 15, true, ' ');
                    codigos[i] = "" + (vazio + 1);
                } else {
                    result.add(relatoriosGerenciais[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Same matching rules as the other tables, but here a full table is reported back in the
     * returned array as well. The slot number is sent with the command, so the code chosen locally
     * is the code the printer uses.
     */
    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos, boolean[] emiteComprovante,
        String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaPagamentos() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // criar um vetor de resultado, onde serao colocadas as formas de
        //   pagamento que nao puderam ser incluidas

        Vector result = new Vector();

        // varredura externa: encontrar as formas de pagamento ja
        //   existentes na impressora e incluir as nao existentes
        for (int i = 0; i < formasPagamentos.length; i++) {

            int vazio = -1;
            codigos[i] = "";

            String codAplic = formasPagamentos[i].trim().toUpperCase();

            if (codAplic.length() > 15) {
                codAplic = codAplic.substring(0, 15);
            }

            // varredura interna: encontrar o codigo em uso (caso ja exista)
            //   e encontrar o primeiro codigo livre
            for (int j = 0; j < tabPagtos.length; j++) {
                if (tabPagtos[j] == null && vazio == -1) {
                    vazio = j;
                }

                if (tabPagtos[j] != null &&
                        tabPagtos[j].descricao.trim().equalsIgnoreCase(codAplic)) {
                    codigos[i] = "" + (j + 1);
                    break;
                }
            }

            // nao encontrou e tem vazio: tentar incluir!
            if (codigos[i].equals("")) {
                if (vazio != -1) {

                    // resposta sem erro = sinal de que incluiu
                    boolean incluiu = false;

                    CSIDebug.println(msgDbg + " tentando incluir '" + codAplic + "'");

                    // a forma de pagamento 'DINHEIRO' nao eh vinculada;
                    //   as demais sao
                    boolean vinculado = true;
                    // Only the exact name "DINHEIRO" is registered without a linked receipt; every
                    // other form is sent with the linked command variant.
                    if (codAplic.equals("DINHEIRO")) {
                    	vinculado = false;
                    }

                    try {
                    	enviarCmd(((vinculado) ? 84672513 : 84672512), new String[]{""+(vazio+1), codAplic}, false, 0, -1, 10000);
                        incluiu = true;
                    } catch (ExcecaoErroImpressora err) {
                        incluiu = err.getComandoAceito();
                    }

                    // verificar o resultado do comando de inclusao
                    if (incluiu) {

                        CSIDebug.println(msgDbg + " '" + codAplic + "' " +
                                "incluido com codigo " + (vazio + 1));

                        // atualizar a tabela de formas de pagamento e
                        //   o vetor de codigos
                        FormaRecebimento forma = new FormaRecebimento();
                        forma.descricao = Formatador.justificarTexto(codAplic, 15, true, ' ');
                        forma.vinc = vinculado;
                        tabPagtos[vazio] = forma;
                        codigos[i] = "" + (vazio + 1);

                    } else {
                        result.add(formasPagamentos[i]);
                    }
                } else {
                    result.add(formasPagamentos[i]);
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas,
        String[] codigos) throws ExcecaoErroImpressora {

        String msgDbg = "ImpressoraFiscalEpsonTM::sincronizaTabelaTributacoes() -> ";
        CSIDebug.println(msgDbg);

        setFlagReenvio(false);

        // devolver a lista de tributacoes que nao foram incluidas
        Vector result = new Vector();

        // processar tabela de tributacoes fornecida
        for (int i = 0; i < tributacoes.length; i++) {

            // encontrar o codigo da tributacao na maquina caso ela
            //   ja exista na mesma
            char tipo = tributacoes[i].charAt(0);
            String codImp = "";

            // tributos fixos: caracteres conhecidos
            if (tipo == 'F' || tipo == 'I' || tipo == 'N') {
                codigos[i] = "" + tipo;
            } else {
                codigos[i] = null;

                // procura na tabela
                for (int j = 0; j < tabTribs.length; j++) {
                    if (tabTribs[j] != null && tabTribs[j].codigo.charAt(0) == tipo) {
                        // The rate must be equal as well as the type letter, so the same letter
                        // with another rate is not reused.
                        if (aliquotas[i].equals(tabTribs[j].aliq)) {
                            codImp = tabTribs[j].codigo;
                            codigos[i] = codImp;
                            break;
                        }
                    }
                }

                // nao achou a aliquota -> inclui-la (se for tipo normal)
                if (codigos[i] == null) {
                    if (tributacoes[i].charAt(0) == 'T' &&
                        // Verifica a inclusao de Aliquotas..
                        validaInclusaoAliquota(uf,aliquotas[i]) &&
                        (incluiAliquota(aliquotas[i]))) {

                        // atualizar a tabela local e entao procurar de novo
                        carregarTabTribs();

                        for (int j = 0; j < tabTribs.length; j++) {
                            if (tabTribs[j] != null && tabTribs[j].codigo.charAt(0) == tipo) {
                                if (aliquotas[i].equals(tabTribs[j].aliq)) {
                                    codImp = tabTribs[j].codigo;
                                    codigos[i] = codImp;
                                    break;
                                }
                            }
                        }
                    }

                    // nao achou nenhuma tributacao da tabela. Portanto,
                    //   coloca-la na lista de tributacoes nao encontradas
                    if (codigos[i] == null) {
                        result.add(tributacoes[i]);
                    }
                }
            }
        }

        // preparar o retorno: transformar o vetor em vetor de Strings
        String[] res = new String[result.size()];

        for (int i = 0; i < res.length; i++) {
            res[i] = (String) result.elementAt(i);
        }

        // devolver o vetor!
        return res;
    }

    /**
     * Adds the value to the given ANF; the reenvio flag is cleared first, as in the table
     * synchronisations.
     */
    public void somaEmANF(String codANF, CSIBigDecimal valor)
        throws ExcecaoErroImpressora {

        // Retirando o flag reenvio
        setFlagReenvio(false);

        String msgDbg = "ImpressoraFiscalEpsonTM::somaEmANF() -> ";

        CSIDebug.println(msgDbg + " :: codANF " + codANF);
        CSIDebug.println(msgDbg + " :: valor " + valor);

        // valor em centavos
        String strVal = valor.multiply(CSIBigDecimal.CEM, 0, 1).toString();

        enviarCmd(236257280, new String[]{codANF + "", strVal},
             false, 0, -1, 10000);
    }

}
