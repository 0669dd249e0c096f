/*
 * Holds a component's working state (event queue, info-base records, lot map, service and
 * FTP-status maps, receipt flags, store, timing) and hands every change to colocaDados,
 * colocaObjetoArquivo or colocaDadosHashArquivo so it can be rebuilt later. Each setter hands the
 * new value over first and assigns the field afterwards, so a throwing write leaves the in-memory
 * value unchanged. Service and FTP entries are keyed by ulg and base concatenated, and
 * apagaInfoBase cascades into the service and FTP removals for every record it drops. Removals
 * rewrite the whole collection under its key, while inclusions write only the single new entry.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.base.InfoBase;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.lotes.InfoLoteComparator;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.CSIVector;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * The persistence calls used throughout, colocaDados, colocaObjetoArquivo and
 * colocaDadosHashArquivo, are not defined in this part of the class, so every setter and removal
 * depends on them.
 */
public abstract class GerenciadorCMOSComponente {
    /**
     * Reset by limpaFilaEventos, which swaps in a new empty vector and writes null under
     * "filaevts".
     */
    private CSIVector filaEventos = new CSIVector();
    /**
     * InfoBase records; apagaInfoBase matches them by base and by ulg at or below a limit,
     * existeInfoBase by exact ulg.
     */
    private VetorCSI infoBases = new VetorCSI();
    private Hashtable tempoEstado = new Hashtable();
    private long horaInicioEstado;
    /**
     * Ordered by InfoLoteComparator; apagaInfoLote removes entries using the string form of ulg as
     * the key.
     */
    private TreeMap colecaoInfoLotes = new TreeMap(new InfoLoteComparator());
    private boolean comprovanteAberto = false;
    /**
     * The short string constants here and below are the storage keys under which each field's
     * value is written.
     */
    private static String COMPROVANTE_ABERTO = "compaberto";
    private static final String TRIBUTACAO_VALIDA = "tribValida";
    private static final String ACUMULADORES_VALIDOS = "acumv";
    private String[] acumuladoresValidos;
    private String tributacaoValida = "";

    private int contadorRecebimentoPedido;
    private CSIHashMap hashFtpInfoBase = new CSIHashMap();
    private CSIHashMap hashFtpInfoLote = new CSIHashMap();
    protected ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
    protected ConjuntoEventoTransacao conjuntoEventoTransacaoAnulacao = new ConjuntoEventoTransacao();


    /**
     * Relative path, so existeArquivo resolves it against the process working directory, e.g.
     * "cmos/ib" on Unix.
     */
    private static final String DIRETORIO_CMOS = "cmos" + File.separator;

    private AutorizacaoUsuario autorizacaoUsuario = null;
    private static final String HORA_INICIO_ESTADO = "horaie";
    private static final String TEMPO_ESTADO = "tempoe";

    /**
     * Service maps keyed like the FTP maps: ulg text followed directly by base text.
     */
    private CSIHashMap servicosInfoBase = new CSIHashMap();
    private CSIHashMap servicosInfoLote = new CSIHashMap();
    private ChaveTransacao chave;

    /**
     * The memory queue is replaced before the write, so if the write throws the in-memory queue is
     * already empty while the stored one may not be.
     */
    public void limpaFilaEventos() throws ExcecaoNaoLocal {
        filaEventos = new CSIVector();
        colocaObjetoArquivo("filaevts", null);
    }

    /**
     * Zero is written as null rather than "0", so an unset counter and a zero counter are stored
     * the same way.
     */
    public void setContadorRecebimentoPedido(int newContadorRecebimentoPedido) throws ExcecaoNaoLocal {
        String valor = null;
        if (newContadorRecebimentoPedido != 0) {
            valor = String.valueOf(newContadorRecebimentoPedido);
        }
        colocaDados("crp", valor);
        this.contadorRecebimentoPedido = newContadorRecebimentoPedido;
    }

    /**
     * Only checks presence on disk under the cmos directory; it does not read or compare any of
     * the in-memory fields.
     */
    public boolean existeArquivo(String nome) {

        File arquivo = new File(DIRETORIO_CMOS + nome);
        return arquivo.exists();
    }

    public ConjuntoEventoTransacao getConjuntoEventoTransacao() {
        return conjuntoEventoTransacao;
    }

    public ConjuntoEventoTransacao getConjuntoEventoTransacaoAnulacao() {
        return conjuntoEventoTransacaoAnulacao;
    }

    public AutorizacaoUsuario getAutorizacaoUsuario() {
        return autorizacaoUsuario;
    }

    /**
     * The authorization object itself is handed to colocaDados, not a string form of it.
     */
    public void setAutorizacaoUsuario(AutorizacaoUsuario newAutorizacaoUsuario) throws ExcecaoNaoLocal {
        colocaDados("aut", newAutorizacaoUsuario);
        this.autorizacaoUsuario = newAutorizacaoUsuario;
    }

    /**
     * Returns the held array itself, so changes made through it are not written to storage.
     */
    public String[] getAcumuladoresValidos() {
        return acumuladoresValidos;
    }

    public boolean getComprovanteAberto() {
        return comprovanteAberto;
    }

    public String getTributacaoValida() {
        return tributacaoValida;
    }

    /**
     * The array is passed as given; a null array is handed to colocaDados unchanged.
     */
    public void setAcumuladoresValidos(String[] acumV) throws ExcecaoNaoLocal {
        colocaDados(ACUMULADORES_VALIDOS, acumV);
        acumuladoresValidos = acumV;
    }

    /**
     * Only true is stored, as the text "true"; false is written as null.
     */
    public void setComprovanteAberto(boolean aberto) throws ExcecaoNaoLocal {
        String valor = null;
        if (aberto) {
            valor = "" + aberto;
        }
        colocaDados(COMPROVANTE_ABERTO, valor);
        this.comprovanteAberto = aberto;
    }

    public void setTributacaoValida(String Valor) throws ExcecaoNaoLocal {
        colocaDados(TRIBUTACAO_VALIDA, Valor);
        this.tributacaoValida = Valor;
    }

    /**
     * Removes one FTP status and rewrites the whole remaining map under "ftpib".
     */
    public void apagaFtpInfoBase(int ulg, int base) throws ExcecaoNaoLocal {

        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): no. Ftp's antes -> " + hashFtpInfoBase.size());
        // An empty map returns quietly, but a missing key in a non-empty map throws below.
        if (hashFtpInfoBase.size() == 0)
            return;

        // The empty append adds no separator, so ulg 1 with base 23 and ulg 12 with base 3 both
        // give the key "123".
        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): chave -> " + chave);

        Object objeto = hashFtpInfoBase.remove(chave);
        if (objeto == null) {
            // The wrapped ExcecaoLocal carries an empty message, so the key is only visible in the
            // debug line above.
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoBase(): no. Ftps's depois -> " + hashFtpInfoBase.size());

        // Written only after a successful removal, so a failed lookup leaves storage untouched.
        this.colocaObjetoArquivo("ftpib", hashFtpInfoBase);
    }

    /**
     * Same rules as apagaFtpInfoBase, applied to the lot FTP map and the "ftpil" key.
     */
    public void apagaFtpInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): no. Ftp's antes -> " + hashFtpInfoLote.size());

        if (hashFtpInfoLote.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): chave -> " + chave);

        Object objeto = hashFtpInfoLote.remove(chave);
        if (objeto == null) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaFtpInfoLote(): no. Ftps's depois -> " + hashFtpInfoLote.size());

        this.colocaObjetoArquivo("ftpil", hashFtpInfoLote);
    }

    /**
     * Deletes every record with the given base whose ulg is less than or equal to ulg; e.g.
     * records with ulg 3, 5 and 7 for base 1 and a call (5, 1) remove the first two and keep 7.
     */
    public void apagaInfoBase(int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: apagaInfoBase(): no. InfoBases antes -> " + infoBases.tamanho());

        if (this.infoBases.tamanho() == 0)
            return;

        InfoBase infoBase = null;

        int i;
        // Matches are collected first and removed afterwards so the index-based loop does not skip
        // elements as the vector shrinks.
        VetorCSI futurosExcluidos = new VetorCSI();
        for (i = 0; i < this.infoBases.tamanho(); i++) {
            infoBase = (InfoBase) this.infoBases.buscaPelaPosicao(i);

            if (infoBase.getUlgComponente() <= ulg && infoBase.getBase() == base) {
                futurosExcluidos.incluiElemento(infoBase);
            }
        }

        Enumeration deletaveis = futurosExcluidos.elementos();
        while (deletaveis.hasMoreElements()) {
            infoBase = (InfoBase) deletaveis.nextElement();

            infoBases.excluiElemento(infoBase);

            try {
                // Uses the removed record's own ulg, not the argument, so each dropped record
                // clears its own service and FTP entries.
                this.apagaServicoInfoBase(infoBase.getUlgComponente(), base);
            } catch (Exception e) {
                CSIDebug.println("Nao conseguiu remover o ServicoInfoBase. Vou continuar...");
                CSIDebug.println(e);
            }

            try {
                this.apagaFtpInfoBase(infoBase.getUlgComponente(), base);
            } catch (Exception e) {
                CSIDebug.println("Nao conseguiu remover o FTP InfoBase. Vou continuar...");
                CSIDebug.println(e);
            }

            CSIDebug.println("** GerenciadorCMOSComponente: apagaInfoBase(): chave -> " + infoBase.getUlgComponente());
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoBase(): no. InfoBases depois -> " + infoBases.tamanho());
        }

        // The whole list is written once after all removals, even when nothing matched the
        // criteria.
        this.colocaObjetoArquivo("ib", infoBases);
    }

    /**
     * Removes by the string of ulg alone; the base argument plays no part in the lookup.
     */
    public void apagaInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        if (colecaoInfoLotes == null || colecaoInfoLotes.isEmpty()) {
            return;
        } else {
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): chave -> " + ulg);
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): no. lotes antes -> " + colecaoInfoLotes.size());
            InfoLote infoLote = (InfoLote) colecaoInfoLotes.remove("" + ulg);
            // A missing lot is only logged; unlike the info-base removals, nothing is thrown and
            // the map is still written.
            if (infoLote == null) {
                CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): nao encontrei InfoLote chave -> " + ulg + " para remover da cmos.");
            }
            CSIDebug.println("** GerenciadorCmosComponente: apagaInfoLote(): no. lotes depois -> " + colecaoInfoLotes.size());
            this.colocaObjetoArquivo("cil", colecaoInfoLotes);
        }
    }

    /**
     * Throws when the key is absent from a non-empty map; apagaInfoBase relies on catching this.
     */
    public void apagaServicoInfoBase(int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): no. Servicos antes -> " + servicosInfoBase.size());

        if (servicosInfoBase.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): chave -> " + chave);

        Object objeto = servicosInfoBase.remove(chave);
        if (objeto == null) {
            throw new ExcecaoNaoLocal(new ExcecaoLocal(""));
        }

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): no. Servicos depois -> " + servicosInfoBase.size());

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoBase(): atualizando a hash de servicos");
        this.colocaObjetoArquivo("suib", servicosInfoBase);
    }

    /**
     * Unlike apagaServicoInfoBase, a missing key is ignored and the map is written to "suil"
     * regardless.
     */
    public void apagaServicoInfoLote(int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): no. Servicos antes -> " + servicosInfoLote.size());

        if (servicosInfoLote.size() == 0)
            return;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): chave -> " + chave);

        servicosInfoLote.remove(chave);

        CSIDebug.println("** GerenciadorCmosComponente: apagaServicoInfoLote(): no. Servicos depois -> " + servicosInfoLote.size());

        this.colocaObjetoArquivo("suil", servicosInfoLote);
    }

    /**
     * Requires an exact ulg match, whereas apagaInfoBase also takes records with a lower ulg.
     */
    public boolean existeInfoBase(int ulg, int base) {
        CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): ulg -> " + ulg + " :: banco -> " + base);
        Enumeration e = infoBases.elementos();
        while (e.hasMoreElements()) {
            InfoBase info = (InfoBase) e.nextElement();
            if (info.getUlgComponente() == ulg && info.getBase() == base) {
                CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): TRUE");
                return true;
            }
        }

        CSIDebug.println("** GerenciadorCmosComponente: existeInfoBase(): FALSE");
        return false;
    }

    /**
     * Returns null both when the map is empty and when the key is absent, so callers cannot tell
     * an unknown entry from an empty map.
     */
    public Boolean getFtpInfoBase(int ulg, int base) {
        if (hashFtpInfoBase.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Boolean) hashFtpInfoBase.get(chave);
    }

    public Boolean getFtpInfoLote(int ulg, int base) {
        if (hashFtpInfoLote.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Boolean) hashFtpInfoLote.get(chave);
    }

    /**
     * Same lookup rules as getFtpInfoBase; a null result means no service is held for the key.
     */
    public Servico getServicoInfoBase(int ulg, int base) {
        if (servicosInfoBase.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Servico) servicosInfoBase.get(chave);
    }

    public Servico getServicoInfoLote(int ulg, int base) {
        if (servicosInfoLote.size() == 0)
            return null;

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();

        return (Servico) servicosInfoLote.get(chave);
    }

    /**
     * Adds or overwrites a single entry in memory and hands only that entry to
     * colocaDadosHashArquivo, whereas removals rewrite the whole map.
     */
    public void incluiFtpInfoBase(Boolean ftpEfetuado, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ulg -> " + ulg + " :: banco -> " + base);
        // ftpEfetuado must not be null: booleanValue() here throws NullPointerException before
        // anything is stored.
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoBase(): ftpEfetuado -> " + ftpEfetuado.booleanValue());

        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        hashFtpInfoBase.put(chave, ftpEfetuado);

        this.colocaDadosHashArquivo("ftpib", chave, ftpEfetuado);
    }

    public void incluiFtpInfoLote(Boolean ftpEfetuado, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ulg -> " + ulg + " :: banco -> " + base);
        CSIDebug.println("** GerenciadorCmosComponente: incluiFtpInfoLote(): ftp efetuado -> " + ftpEfetuado.booleanValue());


        String chave = new StringBuffer().append(String.valueOf(ulg)).append("").append(String.valueOf(base)).toString();
        hashFtpInfoLote.put(chave, ftpEfetuado);

        this.colocaDadosHashArquivo("ftpil", chave, ftpEfetuado);
    }

    /**
     * The key is built twice from the same two strings, so memory and storage use identical text.
     */
    public void incluiServicoInfoBase(Servico servico, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): ulg -> " + ulg);
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoBase(): servico -> " + servico);

        String p_ulg = String.valueOf(ulg);
        String p_base = String.valueOf(base);

        servicosInfoBase.put(new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servico);
        this.colocaDadosHashArquivo("suib", new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servico);
    }

    public void incluiServicoInfoLote(Servico servicoInfoLote, int ulg, int base) throws ExcecaoNaoLocal {
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): ulg -> " + ulg);
        CSIDebug.println("** GerenciadorCmosComponente: incluiServicoInfoLote(): servico -> " + servicoInfoLote);

        String p_ulg = String.valueOf(ulg);
        String p_base = String.valueOf(base);

        servicosInfoLote.put(new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servicoInfoLote);

        this.colocaDadosHashArquivo("suil", new StringBuffer().append(p_ulg).append("").append(p_base).toString(), servicoInfoLote);
    }

    public long getHoraInicioEstado() {
        return horaInicioEstado;
    }

    /**
     * Returns the live table; changes made through it are only written when passed back through
     * setTempoEstado.
     */
    public Hashtable getTempoEstado() {
        return tempoEstado;
    }

    /**
     * Zero is stored as null, so a cleared start time reads like an unset one.
     */
    public void setHoraInicioEstado(long newHoraInicioEstado) throws ExcecaoNaoLocal {
        String hora = null;
        if (newHoraInicioEstado != 0) {
            hora = String.valueOf(newHoraInicioEstado);
        }
        colocaDados(HORA_INICIO_ESTADO, hora);
        this.horaInicioEstado = newHoraInicioEstado;
    }

    /**
     * The whole table is written as one object, then kept as the current reference.
     */
    public void setTempoEstado(Hashtable newTempoEstado) throws ExcecaoNaoLocal {
        colocaObjetoArquivo(TEMPO_ESTADO, newTempoEstado);
        this.tempoEstado = newTempoEstado;
    }

    public Loja getLoja() {
        return loja;
    }

    /**
     * Only the store's key string is written, not the object; a null store writes a null key.
     */
    public void setLoja(Loja lj) throws ExcecaoNaoLocal {
        String chave = null;
        if (lj == null) {
            chave = null;
        } else {
            chave = lj.getChaveString();
        }
        colocaDados(LOJA, chave);
        this.loja = lj;
    }

    private Loja loja;
    private static final String LOJA = "loja";

    /**
     * Receipt counters, queues and authorization values whose storage keys are declared alongside
     * them; no code here writes them.
     */
    private static final String CONTADOR_EVENTO_RECEBIMENTO = "conevrec";
    	private int contadorEventoRecebimento;

    private static final String CONTADOR_EVENTO_RECEBIMENTO_EXCLUIDOS_NOVO_ROTATIVO =
    	"coevrecex";
    private int contadorEventoRecebimentoExcluidosNovoRotativo;
    
    private static final String EVENTO_RECEBIMENTO = "evrec";
    private EventoRecebimento eventoRecebimento;

    private static final String FILA_EVENTOS_RECEBIMENTO = "filaevrec";
    private VetorCSI filaEventosRecebimento = new VetorCSI();

    private static final String FILA_EVENTOS_RECEBIMENTO_EXCLUIDOS_NOVO_ROTATIVO =
    	"fievrecex";
    private VetorCSI filaEventosRecebimentoExcluidosNovoRotativo = 
    	new VetorCSI();

    private static final String MAP_ITEM_VALOR_A_RECEBER = "mivar";
    private Hashtable mapItemValorAReceber = new Hashtable();

    private static final String VALOR_AUTORIZACAO = "valaut";
    private static final String VALOR_PERCENTUAL_AUTORIZACAO = "pervaut";
    private CSIBigDecimal valorAutorizacao;
    private CSIBigDecimal valorPercentualAutorizacao;

    private static final String MAP_PAGAMENTO_VALOR_A_RECEBER = "mpagvar";

    /**
     * Returns the in-memory counter only; nothing in this part of the class sets or reloads it.
     */
    public int getContadorEventoRecebimento() {
		return contadorEventoRecebimento;
	}
}
