/*
 * Stand-in for the CTF, the payment (TEF) server that the suite's TEF client
 * (com.fensaro.ctfclient.servicos.CTFClient and IntertefBypass) talks to; the real server is
 * another company's and cannot be had. Written for this build from the client's callers. It
 * listens on this machine only (127.0.0.1, port 1996 or the first argument / the system property
 * servidorctf.porta) and answers each request from what it is sent: the terminal must have started
 * its day (operation 225), amounts must be positive and within the limit (servidorctf.limite,
 * default 5000.00), instalments within servidorctf.maxParcelas (default 12), a cancellation must
 * name the NSU of an approved, uncancelled transaction of the same amount, a transaction tied to a
 * consultation must name an open one. Approved transactions stay pending until confirmed
 * (operation 6) and are undone by operation 191. State is kept in memory. No card reader or
 * pinpad is attached, so no card data is returned.
 */
package servidorctf;

import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.EntradaIntertefBypass;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.ctfclient.servicos.SaidaIntertefBypass;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorCTF {

    /** Return codes, as the client's callers read them. */
    static final int APROVADA = 0;
    static final int NAO_INICIALIZADO = 2;
    static final int LIMITE_EXCEDIDO = 3;
    static final int ERRO_PARAMETROS = 4;
    static final int NAO_AUTORIZADA = 5;
    static final int OUTRAS_A_CONFIRMAR = 13;

    static final int CONFIRMACAO = 6;
    static final int CANCELAMENTO = 128;
    static final int DESFAZIMENTO = 191;
    static final int INICIO_DIA = 225;
    static final int REIMPRESSAO = 229;

    private static final Map OPERACOES = new HashMap();
    static {
        OPERACOES.put(Integer.valueOf(101), "DEBITO A VISTA");
        OPERACOES.put(Integer.valueOf(224), "DEBITO A VISTA");
        OPERACOES.put(Integer.valueOf(103), "DEBITO PRE-DATADO");
        OPERACOES.put(Integer.valueOf(104), "DEBITO PARCELADO");
        OPERACOES.put(Integer.valueOf(105), "DEBITO PARCELADO");
        OPERACOES.put(Integer.valueOf(108), "DEBITO PARCELADO");
        OPERACOES.put(Integer.valueOf(109), "DEBITO PARCELADO");
        OPERACOES.put(Integer.valueOf(112), "CREDITO A VISTA");
        OPERACOES.put(Integer.valueOf(120), "CREDITO A VISTA DIGITADO");
        OPERACOES.put(Integer.valueOf(113), "CREDITO PARCELADO LOJA");
        OPERACOES.put(Integer.valueOf(121), "CREDITO PARCELADO LOJA DIGITADO");
        OPERACOES.put(Integer.valueOf(114), "CREDITO PARCELADO ADM");
        OPERACOES.put(Integer.valueOf(122), "CREDITO PARCELADO ADM DIGITADO");
        OPERACOES.put(Integer.valueOf(CANCELAMENTO), "CANCELAMENTO");
    }

    private final String endereco;
    private final int porta;
    private final BigDecimal limite;
    private final int maxParcelas;
    private final BigDecimal taxaJuros;
    private ServerSocket servidor;

    private final Map terminais = new HashMap();
    private final Map porNsu = new HashMap();
    private int ultimoNsu;
    private long ultimaConsulta;

    /** A transaction the server approved. */
    static class Transacao {
        String terminal;
        int numero;
        int operacao;
        int nsu;
        BigDecimal valor;
        Transacao original;
        boolean cancelada;
        Object saida;
    }

    static class Terminal {
        Date dia;
        final Map pendentes = new LinkedHashMap();
        final Map consultas = new HashMap();
        Transacao ultima;
    }

    public ServidorCTF(int porta) {
        this.endereco = "127.0.0.1";
        this.porta = porta;
        this.limite = new BigDecimal(System.getProperty("servidorctf.limite", "5000.00"));
        this.maxParcelas = Integer.parseInt(System.getProperty("servidorctf.maxParcelas", "12"));
        this.taxaJuros = new BigDecimal(System.getProperty("servidorctf.taxaJuros", "1.99"));
    }

    public static void main(String[] args) throws IOException {
        int porta = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("servidorctf.porta", "1996"));
        ServidorCTF s = new ServidorCTF(porta);
        System.out.println("ServidorCTF (stand-in) em 127.0.0.1:" + s.inicia());
        synchronized (s) {
            while (!s.servidor.isClosed()) {
                try {
                    s.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** Opens the port and answers in a background thread; returns the port (0 picks a free one). */
    public synchronized int inicia() throws IOException {
        servidor = new ServerSocket(porta, 50, InetAddress.getByName(endereco));
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (!servidor.isClosed()) {
                    try {
                        final Socket s = servidor.accept();
                        Thread atendimento = new Thread(new Runnable() {
                            public void run() {
                                atendeConexao(s);
                            }
                        });
                        atendimento.setDaemon(true);
                        atendimento.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "ServidorCTF");
        t.setDaemon(true);
        t.start();
        return servidor.getLocalPort();
    }

    public synchronized void encerra() throws IOException {
        if (servidor != null) {
            servidor.close();
            notifyAll();
        }
    }

    private void atendeConexao(Socket s) {
        try {
            ObjectInputStream in = new ObjectInputStream(s.getInputStream());
            String pedido = in.readUTF();
            IdentTerminal terminal = (IdentTerminal) in.readObject();
            Object entrada = in.readObject();
            long identConsulta = in.readLong();
            Object saida = atende(pedido, terminal, entrada, identConsulta);
            ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
            out.writeObject(saida);
            out.flush();
        } catch (Exception e) {
            System.err.println("ServidorCTF: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    synchronized Object atende(String pedido, IdentTerminal terminal, Object entrada, long identConsulta) {
        if ("BYPASS".equals(pedido)) {
            return bypass((EntradaIntertefBypass) entrada);
        }
        return transacao("CONSULTA".equals(pedido), terminal, (EntradaCTFClient) entrada, identConsulta);
    }

    private Terminal terminal(String chave) {
        Terminal t = (Terminal) terminais.get(chave);
        if (t == null) {
            t = new Terminal();
            terminais.put(chave, t);
        }
        return t;
    }

    private SaidaCTFClient transacao(boolean consulta, IdentTerminal ident, EntradaCTFClient e, long identConsulta) {
        String chave = ident.getEstabelecimento() + "/" + ident.getLoja() + "/" + ident.getTerminal();
        Terminal t = terminal(chave);
        int op = e.getOperacao();
        SaidaCTFClient s = new SaidaCTFClient();
        s.setOperacao(op);
        s.setNumeroTransacao(e.getNumeroTransacao());
        s.setNomeOperacao((String) OPERACOES.get(Integer.valueOf(op)));
        s.setCodigoVan(1);
        s.setNomeVan("CTF");

        if (op == INICIO_DIA) {
            t.dia = e.getDataReferencia() != null ? e.getDataReferencia() : e.getDataAbertura();
            if (t.dia == null) {
                return recusa(s, ERRO_PARAMETROS, "DATA DE REFERENCIA AUSENTE");
            }
            return mensagem(s, APROVADA, "INICIO DE DIA " + new SimpleDateFormat("dd/MM/yyyy").format(t.dia));
        }
        if (op == CONFIRMACAO) {
            Transacao tr = (Transacao) t.pendentes.remove(Integer.valueOf(e.getNumeroTransacao()));
            return mensagem(s, t.pendentes.isEmpty() ? APROVADA : OUTRAS_A_CONFIRMAR,
                    tr == null ? "NADA A CONFIRMAR" : "TRANSACAO CONFIRMADA NSU " + tr.nsu);
        }
        if (op == DESFAZIMENTO) {
            int n = 0;
            for (Iterator i = t.pendentes.values().iterator(); i.hasNext(); n++) {
                Transacao tr = (Transacao) i.next();
                porNsu.remove(Integer.valueOf(tr.nsu));
                if (tr.original != null) {
                    tr.original.cancelada = false;
                }
                if (t.ultima == tr) {
                    t.ultima = null;
                }
            }
            t.pendentes.clear();
            return mensagem(s, APROVADA, n + " TRANSACAO(OES) DESFEITA(S)");
        }
        if (op == REIMPRESSAO) {
            if (t.ultima == null) {
                return recusa(s, NAO_AUTORIZADA, "NAO HA TRANSACAO PARA REIMPRIMIR");
            }
            return reimpressao(s, t.ultima);
        }
        if (t.dia == null) {
            return recusa(s, NAO_INICIALIZADO, "TEF NAO INICIALIZADO");
        }
        if (s.getNomeOperacao() == null) {
            return recusa(s, ERRO_PARAMETROS, "OPERACAO " + op + " INVALIDA");
        }
        Transacao original = null;
        if (op == CANCELAMENTO) {
            original = (Transacao) porNsu.get(Integer.valueOf(e.getNsuCTF()));
            if (original == null || original.original != null) {
                return recusa(s, NAO_AUTORIZADA, "TRANSACAO ORIGINAL NAO ENCONTRADA");
            }
            if (original.cancelada) {
                return recusa(s, NAO_AUTORIZADA, "TRANSACAO JA CANCELADA");
            }
            if (e.getValorTransacao() != null && e.getValorTransacao().signum() != 0
                    && e.getValorTransacao().compareTo(original.valor) != 0) {
                return recusa(s, NAO_AUTORIZADA, "VALOR DIFERE DO ORIGINAL");
            }
            if (e.getValorTransacao() == null || e.getValorTransacao().signum() == 0) {
                e.setValorTransacao(original.valor);
            }
        }
        BigDecimal valor = e.getValorTransacao();
        if (valor == null || valor.signum() <= 0) {
            return recusa(s, ERRO_PARAMETROS, "VALOR INVALIDO");
        }
        if (valor.compareTo(limite) > 0) {
            return recusa(s, LIMITE_EXCEDIDO, "LIMITE EXCEDIDO");
        }
        boolean parcelado = s.getNomeOperacao().indexOf("PARCELADO") >= 0;
        int parcelas = e.getNumeroParcelas() < 1 ? 1 : e.getNumeroParcelas();
        if (parcelado && parcelas < 2) {
            return recusa(s, ERRO_PARAMETROS, "NUMERO DE PARCELAS INVALIDO");
        }
        if (parcelas > maxParcelas) {
            return recusa(s, NAO_AUTORIZADA, "PARCELAMENTO NAO PERMITIDO");
        }
        if (identConsulta != 0 && t.consultas.remove(Long.valueOf(identConsulta)) == null) {
            return recusa(s, ERRO_PARAMETROS, "CONSULTA INVALIDA");
        }

        String autorizadora = e.getTipoAutorizadora() > 0 ? String.valueOf(e.getTipoAutorizadora())
                : (op >= 112 && op <= 122 ? "2" : "1");
        s.setCodigoAutorizadora(autorizadora);
        s.setNomeAutorizadora("AUTORIZADORA " + autorizadora);
        s.setCodigoInstFinanceira(Integer.parseInt(autorizadora));
        s.setValorTransacao(valor);
        s.setNumeroParcelas(parcelas);
        boolean comJuros = op == 114 || op == 122;
        BigDecimal taxa = comJuros ? taxaJuros : BigDecimal.ZERO;
        s.setTaxaJuros(taxa);
        s.setValorParcela(valorParcela(valor, parcelas, taxa));
        s.setMensagemCTF(new String[0]);

        if (consulta) {
            ultimaConsulta++;
            t.consultas.put(Long.valueOf(ultimaConsulta), e);
            s.setIdentConsulta(ultimaConsulta);
            return s;
        }

        Transacao tr = new Transacao();
        tr.terminal = chave;
        tr.numero = e.getNumeroTransacao();
        tr.operacao = op;
        tr.nsu = ++ultimoNsu;
        tr.valor = valor;
        tr.original = original;
        tr.saida = s;
        s.setNsuCTF(tr.nsu);
        s.setNsuAutorizadora(100000L + tr.nsu);
        s.setCodigoAprovacao(codigoAprovacao(chave, tr.nsu, valor));
        if (original != null) {
            original.cancelada = true;
        }
        porNsu.put(Integer.valueOf(tr.nsu), tr);
        t.pendentes.put(Integer.valueOf(tr.numero), tr);
        t.ultima = tr;

        String[] corpo = corpoCupom(ident.getEstabelecimento(), ident.getLoja(), ident.getTerminal(),
                s.getNomeOperacao(), valor, parcelas, s.getValorParcela(), tr.nsu, s.getCodigoAprovacao(),
                original == null ? 0 : original.nsu);
        s.setCupom(SaidaCTFClient.VIA_CLIENTE, via("VIA DO CLIENTE", corpo));
        s.setCupom(SaidaCTFClient.VIA_LOJISTA, via("VIA DO ESTABELECIMENTO", corpo));
        s.setCupom(SaidaCTFClient.VIA_REDUZIDA, new String[] { s.getNomeOperacao(), "VALOR: " + valor,
                "NSU: " + tr.nsu + " AUT: " + s.getCodigoAprovacao() });
        return mensagem(s, APROVADA, "TRANSACAO APROVADA NSU " + tr.nsu);
    }

    private SaidaCTFClient reimpressao(SaidaCTFClient s, Transacao tr) {
        SaidaCTFClient original = (SaidaCTFClient) tr.saida;
        s.setCodigoAutorizadora(original.getCodigoAutorizadora());
        s.setNomeAutorizadora(original.getNomeAutorizadora());
        s.setNomeOperacao(original.getNomeOperacao());
        s.setValorTransacao(original.getValorTransacao());
        s.setNumeroParcelas(original.getNumeroParcelas());
        s.setValorParcela(original.getValorParcela());
        s.setTaxaJuros(original.getTaxaJuros());
        s.setNsuCTF(original.getNsuCTF());
        s.setNsuAutorizadora(original.getNsuAutorizadora());
        s.setCodigoAprovacao(original.getCodigoAprovacao());
        s.setCodigoInstFinanceira(original.getCodigoInstFinanceira());
        String[][] vias = { (String[]) original.getCupons().get(SaidaCTFClient.VIA_CLIENTE),
                (String[]) original.getCupons().get(SaidaCTFClient.VIA_LOJISTA) };
        s.setCupom(SaidaCTFClient.VIA_CLIENTE, vias[0]);
        s.setCupom(SaidaCTFClient.VIA_LOJISTA, vias[1]);
        s.setCupom(SaidaCTFClient.VIA_CLIENTE_REIMPRESSAO, reimpressa(vias[0]));
        s.setCupom(SaidaCTFClient.VIA_LOJISTA_REIMPRESSAO, reimpressa(vias[1]));
        return mensagem(s, APROVADA, "REIMPRESSAO NSU " + original.getNsuCTF());
    }

    private SaidaIntertefBypass bypass(EntradaIntertefBypass e) {
        SaidaIntertefBypass s = new SaidaIntertefBypass();
        s.num_trans(e.num_trans());
        s.cod_van("1");
        s.nome_van("CTF");
        String op = e.operacao() == null ? "" : e.operacao().trim();
        if (op.length() == 0) {
            return recusa(s, ERRO_PARAMETROS, "OPERACAO INVALIDA");
        }
        BigDecimal valor = e.valor() == null ? BigDecimal.ZERO : e.valor();
        if (valor.signum() < 0) {
            return recusa(s, ERRO_PARAMETROS, "VALOR INVALIDO");
        }
        if (valor.compareTo(limite) > 0) {
            return recusa(s, LIMITE_EXCEDIDO, "LIMITE EXCEDIDO");
        }
        Transacao original = null;
        String nsuOriginal = e.nsu_ctf() == null ? "" : e.nsu_ctf().trim();
        if (nsuOriginal.length() > 0 && !nsuOriginal.matches("0+")) {
            try {
                original = (Transacao) porNsu.get(Integer.valueOf(nsuOriginal));
            } catch (NumberFormatException ex) {
                return recusa(s, ERRO_PARAMETROS, "NSU INVALIDO");
            }
            if (original == null || original.cancelada) {
                return recusa(s, NAO_AUTORIZADA, "TRANSACAO ORIGINAL NAO ENCONTRADA");
            }
        }
        int parcelas = e.plano() > 1 ? e.plano() : 1;
        if (parcelas > maxParcelas) {
            return recusa(s, NAO_AUTORIZADA, "PARCELAMENTO NAO PERMITIDO");
        }
        String chave = e.num_estab() + "/" + e.num_loja() + "/" + e.num_pdv();
        Transacao tr = new Transacao();
        tr.terminal = chave;
        tr.numero = e.num_trans();
        tr.nsu = ++ultimoNsu;
        tr.valor = valor;
        tr.original = original;
        tr.saida = s;
        if (original != null) {
            original.cancelada = true;
        }
        porNsu.put(Integer.valueOf(tr.nsu), tr);

        String aprovacao = codigoAprovacao(chave, tr.nsu, valor);
        BigDecimal parcela = valorParcela(valor, parcelas, BigDecimal.ZERO);
        s.retorno(APROVADA);
        s.cod_resp("00");
        s.cod_autorizadora("1");
        s.nome_autorizadora("AUTORIZADORA 1");
        s.cod_if("1");
        s.cod_aprov(aprovacao);
        s.nsu_ctf(String.valueOf(tr.nsu));
        s.nsu_aut(String.valueOf(100000L + tr.nsu));
        s.val_trans(valor);
        s.valor_total(valor);
        s.numero_parcelas(parcelas);
        s.valor_parcela(parcela.movePointRight(2));
        s.tx_juros(BigDecimal.ZERO);
        s.bit62(e.bit62());
        s.produto_fp(e.produto_fp());
        s.msg_display(new String[] { "TRANSACAO APROVADA NSU " + tr.nsu });
        String[] corpo = corpoCupom(e.num_estab(), e.num_loja(), e.num_pdv(), "OPERACAO " + op, valor, parcelas,
                parcela, tr.nsu, aprovacao, original == null ? 0 : original.nsu);
        s.setCupom(SaidaCTFClient.VIA_CLIENTE, via("VIA DO CLIENTE", corpo));
        s.setCupom(SaidaCTFClient.VIA_LOJISTA, via("VIA DO ESTABELECIMENTO", corpo));
        return s;
    }

    /** Instalment value: the amount split evenly, or by the fixed-rate (Price) formula with interest. */
    static BigDecimal valorParcela(BigDecimal valor, int parcelas, BigDecimal taxaMensal) {
        if (taxaMensal.signum() == 0 || parcelas < 2) {
            return valor.divide(new BigDecimal(parcelas), 2, BigDecimal.ROUND_HALF_UP);
        }
        double i = taxaMensal.doubleValue() / 100;
        double pmt = valor.doubleValue() * i / (1 - Math.pow(1 + i, -parcelas));
        return new BigDecimal(pmt).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** Six digits taken from the terminal, NSU and amount of the transaction. */
    static String codigoAprovacao(String terminal, int nsu, BigDecimal valor) {
        int h = (terminal + "|" + nsu + "|" + valor.setScale(2, BigDecimal.ROUND_HALF_UP)).hashCode();
        String s = "000000" + (Math.abs((long) h) % 1000000);
        return s.substring(s.length() - 6);
    }

    private static String[] corpoCupom(String estab, String loja, String terminal, String operacao, BigDecimal valor,
            int parcelas, BigDecimal parcela, int nsu, String aprovacao, int nsuOriginal) {
        List l = new ArrayList();
        l.add("ESTAB " + estab + " LOJA " + loja + " TERM " + terminal);
        l.add(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()));
        l.add(operacao);
        if (nsuOriginal != 0) {
            l.add("NSU ORIGINAL: " + nsuOriginal);
        }
        l.add("VALOR: R$ " + valor.setScale(2, BigDecimal.ROUND_HALF_UP));
        if (parcelas > 1) {
            l.add(parcelas + " PARCELAS DE R$ " + parcela);
        }
        l.add("NSU: " + nsu + "  AUT: " + aprovacao);
        return (String[]) l.toArray(new String[l.size()]);
    }

    private static String[] via(String titulo, String[] corpo) {
        String[] linhas = new String[corpo.length + 1];
        linhas[0] = titulo;
        System.arraycopy(corpo, 0, linhas, 1, corpo.length);
        return linhas;
    }

    private static String[] reimpressa(String[] via) {
        if (via == null) {
            return new String[] { "REIMPRESSAO" };
        }
        String[] linhas = new String[via.length + 1];
        linhas[0] = "REIMPRESSAO";
        System.arraycopy(via, 0, linhas, 1, via.length);
        return linhas;
    }

    private static SaidaCTFClient mensagem(SaidaCTFClient s, int retorno, String mensagem) {
        s.setCodigoRetorno(retorno);
        s.setMensagemCTF(new String[] { mensagem });
        return s;
    }

    private static SaidaCTFClient recusa(SaidaCTFClient s, int retorno, String mensagem) {
        s.setCodigoErro(retorno);
        return mensagem(s, retorno, mensagem);
    }

    private static SaidaIntertefBypass recusa(SaidaIntertefBypass s, int retorno, String mensagem) {
        s.retorno(retorno);
        s.cod_erro(retorno);
        s.cod_resp(retorno == LIMITE_EXCEDIDO ? "61" : retorno == NAO_AUTORIZADA ? "05" : "12");
        s.msg_display(new String[] { mensagem });
        return s;
    }
}
