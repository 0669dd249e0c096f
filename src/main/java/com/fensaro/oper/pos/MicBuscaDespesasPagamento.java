/*
 * Makes sure the CMOS holds a Hashtable of expense types. If the CMOS has none, processa reads the
 * upload host and port, shows a wait message and asks the server for the table in one synchronous
 * request bounded by the TIMEOUT parameter. If that request fails in any way, it falls back to a
 * non-empty table the CMOS may hold by then, or else to buscaTiposDespesas, which parses a local
 * semicolon-separated file into TipoDespesa objects. The chosen table is written back to the CMOS,
 * so later calls take the early exit; 0 means a table is present and 2 means the step was aborted.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.cf.MensagemSolicitacaoTiposDespesas;
import com.fensaro.info.mensagens.cf.RespostaSolicitacaoTiposDespesas;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class MicBuscaDespesasPagamento extends MicroOperacao{
    public MicBuscaDespesasPagamento() {
        super();
    }

    /**
     * Returns 0 when a table is in the CMOS, whether it was already there or was just stored, and
     * 2 on every abort. Each abort first hands a transaction-error object and an error code to
     * componente.trataExcecaoMic, except the no-table path, which shows PDV567 and reports ERRO9
     * only if that display fails. The event and parameter arguments are not read.
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado, ParametroMacroOperacao parametroMicroOperacao) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        ControladorPerifericos control = componente.getPerifericos();
        componente.getConfiguracao().getParametroInternacionalizacao();

        // Set only in the catch blocks, when the CMOS table read there has entries; it decides
        // whether the local file is read as the last resort.
        boolean achouHashAntiga = false;
        Hashtable tiposDespesas = cmos.getTiposDespesas();

        // A non-null table, even an empty one, counts as loaded: the whole fetch is skipped and
        // processa returns 0 without touching the display or the network.
        if( tiposDespesas == null ) {
            String ip = "", porta = "";
            try {
                // Server host and port come from the upload-transaction parameters; a missing
                // entry raises ExcecaoLocal and ends the step with ERRO18 before anything is
                // shown.
                ip = ParametrosUploadTransacao.getDescricao("IP");
                porta = ParametrosUploadTransacao.getDescricao("PORTA");

                CSIDebug.println("MicBuscaDespesasPagamento.processa() :: ip = " + ip );
                CSIDebug.println("MicBuscaDespesasPagamento.processa() :: porta = " + porta );
            }
            catch( ExcecaoLocal e ) {
                // Every error path builds an error transaction carrying the exception, the
                // macro-operation state, this class's name, the transaction number, the component
                // number and the store code, then passes it with an error code to trataExcecaoMic.
                TransacaoErroDadoInvalido transacaoErroDadosIntervencao = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroDadosIntervencao, "ERRO18");
                return 2;
            }

            // TIMEOUT bounds the synchronous request below; it is parsed outside any try, so the
            // parameter must hold a whole number.
            long timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT"));
            Servico servico = null;
            try {
                // A Host or Servico that cannot be built from these values is handled like a
                // missing parameter, with the same ERRO18.
                servico = new Servico(new Host(ip), porta);
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErroDadosIntervencao = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroDadosIntervencao, "ERRO18");
                return 2;
            }

            try {
                // The operator display is cleared and PDV83 is shown before the request, so that
                // message stays up while processa blocks waiting for the server; a display failure
                // reports ERRO2 and aborts before anything is sent.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO2");
                return 2;
            }

            try {
                MensagemSolicitacaoTiposDespesas mensagemSolicitacaoTiposDespesas = new MensagemSolicitacaoTiposDespesas();

                // enviaMensagemImediata blocks until a reply arrives or the timeout expires. The
                // reply is cast to RespostaSolicitacaoTiposDespesas, so a reply of another type
                // raises ClassCastException and, like a null reply, lands in the generic catch
                // below.
                RespostaSolicitacaoTiposDespesas respostaSolicitacaoTiposDespesas = (RespostaSolicitacaoTiposDespesas)
                    SyncEnviaMensagem.enviaMensagemImediata( mensagemSolicitacaoTiposDespesas, servico, timeout);

                // The server's table may itself be null; that is not treated as a failure here and
                // is handled by the null check after the catch blocks.
                tiposDespesas = respostaSolicitacaoTiposDespesas.getTiposDespesas();
            } catch (TimeoutException e) {
                // Sem resposta online: usa a tabela anterior da CMOS ou, na falta dela, o arquivo local
                Hashtable hashAnterior = cmos.getTiposDespesas();
                CSIDebug.println("MicBuscaDespesasPagamento :: processa :: cmos.getTiposDespesas() " + cmos.getTiposDespesas() );

                if( hashAnterior != null && hashAnterior.size() > 0 ) {
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Erro na busca Online...");
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Vai buscar hash de ontem!");
                    tiposDespesas = hashAnterior;
                    achouHashAntiga = true;
                }
                // The local file is the last resort; buscaTiposDespesas returns its table, which
                // is empty if the file has no lines.
                if( !achouHashAntiga ) {
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Erro na busca Online...");
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Vai buscar arquivo de despesas local!");
                    tiposDespesas = buscaTiposDespesas();
                }

                if( tiposDespesas != null && tiposDespesas.size() < 0 )
                   return 2;
            }
            catch( Exception e){
                // Any other failure, such as a cast error or a null reply, goes through the same
                // fallback as the timeout: a non-empty CMOS table first, then the local file.
                CSIDebug.println(e);

                Hashtable hashAnterior = cmos.getTiposDespesas();
                CSIDebug.println("MicBuscaDespesasPagamento :: processa :: cmos.getTiposDespesas() " + cmos.getTiposDespesas() );

                if( hashAnterior != null && hashAnterior.size() > 0 ) {
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Erro na busca Online...");
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Vai buscar hash de ontem!");
                    tiposDespesas = hashAnterior;
                    achouHashAntiga = true;
                }

                if( !achouHashAntiga ) {
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Erro na busca Online...");
                    CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Vai buscar arquivo de despesas local!");
                    tiposDespesas = buscaTiposDespesas();
                }

                if( tiposDespesas != null && tiposDespesas.size() < 0 ) {
                   CSIDebug.println("MicBuscaDespesasPagamento :: processa :: Erro na busca Offline...");
                   tiposDespesas = null;
                }
            }

            // buscaTiposDespesas never returns null when it returns normally, so null here can
            // only come from a server reply whose table was null. The operator must acknowledge
            // PDV567, and the step returns 2 whether or not that message could be shown.
            if( tiposDespesas == null ) {
                try {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV567"), "", "");
                } catch (ExcecaoNaoLocal e2) {
                    TransacaoErroPerifericos transacaoErroPerifericos2 = TransacaoErroPerifericos.getTransacao(
                            "Erro ocorrido no Display ou Teclado",
                            e2,
                            componente.getEstadoMacroOperacao(),
                            new String[] {
                            getClass().getName()
                            },
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja());

                        // If even the message cannot be shown, ERRO9 is reported; the return 2
                        // below follows in both cases.
                        componente.trataExcecaoMic(transacaoErroPerifericos2, "ERRO9");
                }
                return 2;
            }

            try {
                // Storing the table in the CMOS is what makes later calls take the early exit. A
                // fallback table is stored again as it is, and an empty one still counts as
                // present next time.
                cmos.setTiposDespesas(tiposDespesas);
            } catch (ExcecaoNaoLocal e1) {
                TransacaoErroPerifericos transacaoErroPerifericos1 = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na CMOS",
                        e1,
                        componente.getEstadoMacroOperacao(),
                        new String[] {
                        getClass().getName()
                        },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErroPerifericos1, "ERRO3");
                return 2;
                    }
        }

        // Also reached directly when the CMOS already held a table.
        return 0;
    }

    /**
     * Builds a new Hashtable from the file named by ARQUIVO_TIPOS_DESPESAS, with one TipoDespesa
     * per line keyed by its code; a later line with the same code replaces the earlier entry. The
     * table is returned even when lines are malformed, because parse errors are logged per line
     * and the partly filled entry is still stored.
     */
    private Hashtable buscaTiposDespesas() {
        Hashtable tiposDespesas = new Hashtable();
        String caminho = "";
        try {
            caminho = ParametrosGerais.getDescricao("ARQUIVO_TIPOS_DESPESAS");
        } catch (ExcecaoObjetoInexistente e2) {
            e2.printStackTrace();
            CSIDebug.println(e2);
            }

        CSIDebug.println("MicBuscaDespesasPagamento :: buscaTiposDespesas : Caminho - "+caminho);

        FileReader arquivo = null;
        try {
            arquivo = new FileReader(caminho);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            }

        LineNumberReader lnr = new LineNumberReader(arquivo);
        String linha = "";

        // linha starts non-null only so the loop is entered; when readLine returns null at end of
        // file, the body skips that pass and the loop stops.
        while( linha != null ) {
            try {
                linha = lnr.readLine();
            } catch (IOException e) {
                e.printStackTrace();
                }

            if( linha != null ) {
                CSIDebug.println("MicBuscaDespesasPagamento :: buscaTiposDespesas::linha.length() = "+linha.length());
                CSIDebug.println("MicBuscaDespesasPagamento :: buscaTiposDespesas::linha = "+linha);

                // Cada linha traz os campos do tipo de despesa separados por ';'
                StringTokenizer parametros = new StringTokenizer(linha,";");
                // Fields a line does not reach keep these defaults: -1 for both transaction types
                // and false for online lookup.
                TipoDespesa tipoDespesa = new TipoDespesa();
                tipoDespesa.setTipoTransacao(-1);
                tipoDespesa.setTipoTransacaoEstorno(-1);
                tipoDespesa.setConsultaOnLine(false);

                try {
                    CSIDebug.println("MicBuscaDespesasPagamento :: buscaTiposDespesas::Numero de tokens "+parametros.countTokens());
                    // StringTokenizer drops empty tokens, so an empty field between two ';' shifts
                    // every later field one position left. For example, "0011;Agua;;X" yields
                    // three tokens, X is read as tipoOperacao and parseInt fails. i is advanced
                    // inside each case, not in the loop header.
                    for( int i = 0, tamanho = parametros.countTokens(); i < tamanho; ) {
                        String elemento = parametros.nextToken();
                        CSIDebug.println("elemento["+i+"] = "+elemento);

                        switch (i) {
                            case 0:
                                // Keeps the first four characters as the code, so "12345" becomes
                                // "1234". A field shorter than four characters throws
                                // StringIndexOutOfBoundsException, and the rest of the line is
                                // skipped.
                                tipoDespesa.setCodigo(elemento.substring(0, 3)+elemento.substring(3, 4));
                                i++;
                                continue;
                            case 1:
                                tipoDespesa.setDescricao(elemento);
                                i++;
                                continue;
                            case 2:
                                tipoDespesa.setTipoOperacao(Integer.parseInt(elemento));
                                i++;
                                continue;
                            case 3:
                                tipoDespesa.setAnf(elemento);
                                i++;
                                continue;
                            case 4:
                                tipoDespesa.setNumeroAutenticacoes(Integer.parseInt(elemento));
                                i++;
                                continue;
                            case 5:
                                // Fields 5 to 7 are comma-separated lists turned into String
                                // arrays; empty items between commas are dropped the same way, and
                                // a field made only of commas yields an empty array.
                                StringTokenizer campos = new StringTokenizer(elemento,",");
                                ArrayList lista = new ArrayList();

                                while (campos.hasMoreElements()) {
                                    String str = campos.nextToken();
                                    lista.add(str);
                                }

                                String[] listaArray = new String[lista.size()];
                                tipoDespesa.setCamposHabilitados((String[]) lista.toArray(listaArray));
                                i++;
                                continue;
                            case 6:
                                StringTokenizer centrosCustos = new StringTokenizer(
                                        elemento, ",");
                                lista = new ArrayList();
                                while (centrosCustos.hasMoreElements()) {
                                    String str = centrosCustos.nextToken();
                                    lista.add(str);
                        }
                                listaArray = new String[lista.size()];
                                tipoDespesa.setCentrosCustos((String[]) lista.toArray(listaArray));
                                i++;
                                continue;
                            case 7:
                                StringTokenizer formasRecebimento = new StringTokenizer(
                                        elemento, ",");
                                lista = new ArrayList();
                                while (formasRecebimento.hasMoreElements()) {
                                    String str = formasRecebimento.nextToken();
                                    lista.add(str);
                                }
                                listaArray = new String[lista.size()];
                                tipoDespesa.setFormas((String[]) lista.toArray(listaArray));
                                i++;
                                continue;
                            case 8:
                                // Only the word true, in any case and with surrounding blanks
                                // allowed, switches online lookup on; any other text leaves it
                                // false.
                                if(elemento.trim().equalsIgnoreCase("true"))
                                    tipoDespesa.setConsultaOnLine(true);
                                else
                                    tipoDespesa.setConsultaOnLine(false);
                                i++;
                                continue;
                            case 9:
                                // Fields 9 and 10 replace the -1 defaults only when they are
                                // present and numeric.
                                tipoDespesa.setTipoTransacao(Integer.parseInt(elemento));
                                i++;
                                continue;
                            case 10:
                                tipoDespesa.setTipoTransacaoEstorno(Integer.parseInt(elemento));
                                i++;
                                continue;
                            // Tokens past index 10 leave i unchanged, so the loop keeps calling
                            // nextToken until the tokenizer runs dry and throws
                            // NoSuchElementException. The catch below logs that, and the entry is
                            // still stored with its first eleven fields.
                            default:
                                continue;
                        }
                    }
                } catch (Throwable th) {
                    // Catching Throwable keeps one bad line from ending the file read; any fields
                    // set before the error stay in the entry.
                    CSIDebug.println("MicBuscaDespesasPagamento :: buscaTiposDespesas::Linha em formato invalido!!!");
                    CSIDebug.println(th);
                }

                // tipoDespesa is always a new object at this point, so every line read, valid or
                // not, adds or replaces an entry under its code.
                if( tipoDespesa != null ) {
                    CSIDebug.println("*********** Tipo de Despesa **********");
                    CSIDebug.println(tipoDespesa);
                    tiposDespesas.put(tipoDespesa.getCodigo(), tipoDespesa);
                }
            }
        }
        try {
            // Closing the FileReader releases the file underneath the LineNumberReader that wraps
            // it.
            arquivo.close();
        } catch (IOException e) {
            e.printStackTrace();
            CSIDebug.println(e);
            }
        return tiposDespesas;
    }
}
