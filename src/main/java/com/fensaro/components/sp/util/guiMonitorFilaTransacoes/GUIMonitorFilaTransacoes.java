/*
 * Shows, in a Swing window, the status of two remote queues fetched over RMI: the per-store
 * transaction queue for the store typed in the left panel, and the export queue in the right
 * panel. main parses the host, service name, port and refresh period, then builds and shows the
 * frame. The four-argument constructor starts a ThreadRefreshStatus that loops forever: it calls
 * processaRefreshStatus, then blocks in MonitorProcessoRefreshStatus until either the refresh
 * period elapses or the Refresh Status button calls requestStatus. Each refresh looks up the
 * remote object anew, copies the returned string columns into read-only fields, and reports the
 * outcome in colored status lines. Widgets are built lazily by getters that cache them in the ivj
 * fields, so the first call creates a component and later calls return the same one.
 */
package com.fensaro.components.sp.util.guiMonitorFilaTransacoes;

import com.fensaro.components.sp.util.ExcecaoVerficacaoStatusFila;
import com.fensaro.components.sp.util.RemoteMonitorStatusFilaSpProcServer;
import com.fensaro.info.datas.Data;
import com.fensaro.util.FormatadorDataHora;

import java.awt.Color;
import java.rmi.Naming;

/**
 * Fixed-size frame laid out with absolute positions. The four connection fields are what
 * processaRefreshStatus uses to build each RMI lookup.
 */
public class GUIMonitorFilaTransacoes extends javax.swing.JFrame {

    /**
     * Static, so it reaches the frame only through the transacoes reference given at construction.
     * It is not marked daemon, so when started from main it keeps the JVM alive until System.exit
     * runs.
     */
    private static class ThreadRefreshStatus extends Thread {
        MonitorProcessoRefreshStatus monitor = null;

        private final GUIMonitorFilaTransacoes transacoes;

        public ThreadRefreshStatus(GUIMonitorFilaTransacoes transacoes, MonitorProcessoRefreshStatus monitor) {
            super();
            this.transacoes = transacoes;
            this.monitor = monitor;
        }

        // Refreshes on each request, or after tempoRefreshAuto ms without one
        public void run() {
            // The refresh comes before the wait, so the first status appears as soon as the thread
            // starts rather than after a full period. The loop has no exit.
            for (;;) {
                transacoes.processaRefreshStatus();
                // Blocks for up to tempoRefreshAuto ms, and returns early when requestStatus is
                // called while this thread is waiting.
                monitor.waitRequestStatus();
            }
        }
    }

    /**
     * Inner rather than static so that waitRequestStatus can read the frame's tempoRefreshAuto on
     * every wait. It keeps no pending flag: a requestStatus that arrives while no thread is
     * waiting wakes nobody, and the next wait then runs its full period.
     */
    private class MonitorProcessoRefreshStatus {
        public synchronized void requestStatus() {
            // synchronized provides the lock that notifyAll requires; calling it without the lock
            // would throw IllegalMonitorStateException.
            notifyAll();
        }

        public synchronized void waitRequestStatus() {
            try {
                // wait(0) has no timeout, so a refresh period of 0 means that only button requests
                // trigger refreshes. An interrupt just ends this wait early and causes one extra
                // refresh, because the exception is swallowed here.
                wait(tempoRefreshAuto);
            } catch(Exception e) {
            }
        }
    }

    /**
     * Widget cache for the lazy getters; each field is null until its getter first runs. Fields
     * ending in 1 belong to the right (export) panel, the others to the left (per-store) panel.
     */
    private javax.swing.JPanel ivjJFrameContentPane = null;
    private javax.swing.JPanel ivjJPanel1 = null;
    private javax.swing.JPanel ivjJPanel2 = null;
    private java.awt.GridLayout ivjJPanel2GridLayout = null;
    private javax.swing.JLabel ivjlaChaveTrans = null;
    private javax.swing.JLabel ivjlaDtStatus = null;
    private javax.swing.JLabel ivjlaDtUltProc = null;
    private javax.swing.JLabel ivjlaLoja = null;
    private javax.swing.JLabel ivjlaStatusProc = null;
    private javax.swing.JLabel ivjlaStFilaSpProc = null;
    private javax.swing.JLabel ivjlaTamFila = null;
    private javax.swing.JPanel ivjJPanel3 = null;
    private java.awt.GridLayout ivjJPanel3GridLayout = null;
    private javax.swing.JTextField ivjtxDtHrUltProc = null;
    private javax.swing.JTextField ivjtxDtHrUltStatus = null;
    private javax.swing.JTextField ivjtxNumLoja = null;
    private javax.swing.JTextField ivjtxStatusProc = null;
    private javax.swing.JTextField ivjtxTamFila = null;
    private javax.swing.JTextField ivjtxUltTransProc = null;
    private javax.swing.JPanel ivjJPanel11 = null;
    private javax.swing.JPanel ivjJPanel21 = null;
    private java.awt.GridLayout ivjJPanel21GridLayout = null;
    private javax.swing.JPanel ivjJPanel31 = null;
    private java.awt.GridLayout ivjJPanel31GridLayout = null;
    private javax.swing.JLabel ivjlaChaveTrans1 = null;
    private javax.swing.JLabel ivjlaDtStatus1 = null;
    private javax.swing.JLabel ivjlaDtUltProc1 = null;
    private javax.swing.JLabel ivjlaLoja1 = null;
    private javax.swing.JLabel ivjlaStatusProc1 = null;
    private javax.swing.JLabel ivjlaStFilaSpProc1 = null;
    private javax.swing.JLabel ivjlaTamFila1 = null;
    private javax.swing.JTextField ivjtxDtHrUltProc1 = null;
    private javax.swing.JTextField ivjtxDtHrUltStatus1 = null;
    private javax.swing.JTextField ivjtxNumLoja1 = null;
    private javax.swing.JTextField ivjtxStatusProc1 = null;
    private javax.swing.JTextField ivjtxTamFila1 = null;
    private javax.swing.JTextField ivjtxUltTransProc1 = null;
    private javax.swing.JButton ivjbtRefProcTr = null;
    private javax.swing.JButton ivjbtSair = null;
    private javax.swing.JLabel ivjlaStatusCom = null;
    /**
     * Set only by the four-argument constructor, and read by getStatusInterface on every refresh.
     */
    private String ipEP;
    private String nomeServStatusFilaEP;
    private int portaServStatusFilaEP;
    /**
     * Refresh period in milliseconds, passed to Object.wait. main defaults it to 180000
     * (3*60*1000).
     */
    private long tempoRefreshAuto;
    /**
     * Shared between the refresh thread, which waits on it, and the Refresh button handler, which
     * notifies it. Stays null unless the four-argument constructor is used.
     */
    private MonitorProcessoRefreshStatus monitorRefresh;
    private javax.swing.JLabel ivjlaParStatus = null;
    /**
     * One listener serves both buttons and tells them apart by event source.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    private javax.swing.JTextField ivjtxUltRefresh = null;
    /**
     * Captured at the end of initialize from txUltRefresh's initial foreground, Color(72, 163,
     * 47). Used to turn the status line and timestamp green after a successful query.
     */
    private Color corVerdePadrao;


    class IvjEventHandler implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The getters return the same cached button on every call, so the == identity check
            // identifies which button fired.
            if(e.getSource() == GUIMonitorFilaTransacoes.this.getbtRefProcTr())
                connEtoC1(e);
            if(e.getSource() == GUIMonitorFilaTransacoes.this.getbtSair())
                connEtoC2(e);
        }
    }


    /**
     * Builds the widgets but starts no refresh thread and leaves the connection fields and
     * monitorRefresh unset.
     */
    public GUIMonitorFilaTransacoes() {
        super();
        initialize();
    }


    public GUIMonitorFilaTransacoes(String title) {
        super(title);
    }

    /**
     * Order matters here. initialize builds the widgets, then the connection fields are set, and
     * the refresh thread starts last, because its first processaRefreshStatus call immediately
     * reads ipEP, portaServStatusFilaEP and nomeServStatusFilaEP.
     */
    public GUIMonitorFilaTransacoes(String ipEP, String nomeServStatusFilaEP, int portaServStatusFilaEP, long tempoRefreshAuto) {
        super();
        this.initialize();
        this.ipEP = ipEP;
        this.nomeServStatusFilaEP = nomeServStatusFilaEP;
        this.portaServStatusFilaEP = portaServStatusFilaEP;
        this.tempoRefreshAuto = tempoRefreshAuto;
        // With port 1099 and a refresh period of 180000, the label shows the IP, then "Porta EP:
        // 1099", the service name, and "Tempo Refresh: 180000", with each pair separated by a run
        // of spaces.
        StringBuffer textPar = new StringBuffer("  IP EP: ").append(ipEP).append("             ").
                              append("Porta EP: ").append(portaServStatusFilaEP).append("             ").
                              append("Nome Serv.: ").append(nomeServStatusFilaEP).append("             ").
                              append("Tempo Refresh: ").append(tempoRefreshAuto);
        this.getlaParStatus().setText(textPar.toString());
        // Must exist before any Refresh click reaches btRefProcTr_ActionPerformed. main shows the
        // frame only after this constructor returns.
        monitorRefresh = new MonitorProcessoRefreshStatus();
        // The first refresh starts right away, possibly before main has shown the frame.
        new ThreadRefreshStatus(this, monitorRefresh).start();
    }


    /**
     * Only wakes the refresh thread. The query itself runs on that thread, so this handler returns
     * at once and does not block the Swing event thread.
     */
    public void btRefProcTr_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        monitorRefresh.requestStatus();
    }


    public void btSair_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // Exits the whole JVM, which also ends the endless refresh thread.
        System.exit(0);
    }


    /**
     * Wraps the handler so that any Throwable goes to handleException instead of propagating to
     * the event dispatcher.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            this.btRefProcTr_ActionPerformed(arg1);
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    private void connEtoC2(java.awt.event.ActionEvent arg1) {
        try {
            this.btSair_ActionPerformed(arg1);
        } catch(Throwable ivjExc) {
            handleException(ivjExc);
        }
    }


    /**
     * Placed at x=303, y=284, below the two status lines. processaRefreshStatus toggles its
     * enabled state around each query.
     */
    private javax.swing.JButton getbtRefProcTr() {
        if(ivjbtRefProcTr == null) {
            try {
                ivjbtRefProcTr = new javax.swing.JButton();
                ivjbtRefProcTr.setName("btRefProcTr");
                ivjbtRefProcTr.setText("Refresh Status");
                ivjbtRefProcTr.setBounds(303, 284, 163, 25);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtRefProcTr;
    }


    private javax.swing.JButton getbtSair() {
        if(ivjbtSair == null) {
            try {
                ivjbtSair = new javax.swing.JButton();
                ivjbtSair.setName("btSair");
                ivjbtSair.setText("Sair do Programa");
                ivjbtSair.setBounds(475, 284, 163, 25);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjbtSair;
    }


    /**
     * Uses a null layout, so every child needs its own setBounds. The nested
     * getJFrameContentPane() calls do not recurse, because the field is already non-null when they
     * run.
     */
    private javax.swing.JPanel getJFrameContentPane() {
        if(ivjJFrameContentPane == null) {
            try {
                ivjJFrameContentPane = new javax.swing.JPanel();
                ivjJFrameContentPane.setName("JFrameContentPane");
                ivjJFrameContentPane.setLayout(null);
                getJFrameContentPane().add(getJPanel1(), getJPanel1().getName());
                getJFrameContentPane().add(getJPanel11(), getJPanel11().getName());
                getJFrameContentPane().add(getbtRefProcTr(), getbtRefProcTr().getName());
                getJFrameContentPane().add(getbtSair(), getbtSair().getName());
                getJFrameContentPane().add(getlaStatusCom(), getlaStatusCom().getName());
                getJFrameContentPane().add(getlaParStatus(), getlaParStatus().getName());
                getJFrameContentPane().add(gettxUltRefresh(), gettxUltRefresh().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJFrameContentPane;
    }


    /**
     * Left panel at x=15, for the per-store queue: a title label above two six-row grids side by
     * side, with labels at x=10 and values at x=151.
     */
    private javax.swing.JPanel getJPanel1() {
        if(ivjJPanel1 == null) {
            try {
                ivjJPanel1 = new javax.swing.JPanel();
                ivjJPanel1.setName("JPanel1");
                ivjJPanel1.setLayout(null);
                ivjJPanel1.setBounds(15, 16, 305, 200);
                getJPanel1().add(getlaStFilaSpProc(), getlaStFilaSpProc().getName());
                getJPanel1().add(getJPanel2(), getJPanel2().getName());
                getJPanel1().add(getJPanel3(), getJPanel3().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel1;
    }


    /**
     * Right panel at x=336 (15 + 305 width + 16 gap); it mirrors the left panel for the export
     * queue.
     */
    private javax.swing.JPanel getJPanel11() {
        if(ivjJPanel11 == null) {
            try {
                ivjJPanel11 = new javax.swing.JPanel();
                ivjJPanel11.setName("JPanel11");
                ivjJPanel11.setLayout(null);
                ivjJPanel11.setBounds(336, 16, 305, 200);
                getJPanel11().add(getlaStFilaSpProc1(), getlaStFilaSpProc1().getName());
                getJPanel11().add(getJPanel21(), getJPanel21().getName());
                getJPanel11().add(getJPanel31(), getJPanel31().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel11;
    }


    private javax.swing.JPanel getJPanel2() {
        if(ivjJPanel2 == null) {
            try {
                ivjJPanel2 = new javax.swing.JPanel();
                ivjJPanel2.setName("JPanel2");
                ivjJPanel2.setLayout(getJPanel2GridLayout());
                ivjJPanel2.setBounds(10, 35, 129, 155);
                // The order of these adds sets each label's grid row. It must match the order of
                // fields in getJPanel3, or labels end up beside the wrong values.
                getJPanel2().add(getlaLoja(), getlaLoja().getName());
                getJPanel2().add(getlaDtStatus(), getlaDtStatus().getName());
                getJPanel2().add(getlaChaveTrans(), getlaChaveTrans().getName());
                getJPanel2().add(getlaDtUltProc(), getlaDtUltProc().getName());
                getJPanel2().add(getlaTamFila(), getlaTamFila().getName());
                getJPanel2().add(getlaStatusProc(), getlaStatusProc().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel2;
    }


    private javax.swing.JPanel getJPanel21() {
        if(ivjJPanel21 == null) {
            try {
                ivjJPanel21 = new javax.swing.JPanel();
                ivjJPanel21.setName("JPanel21");
                ivjJPanel21.setLayout(getJPanel21GridLayout());
                ivjJPanel21.setBounds(10, 35, 129, 155);
                // The order must match the field order in getJPanel31, row for row.
                getJPanel21().add(getlaLoja1(), getlaLoja1().getName());
                getJPanel21().add(getlaDtStatus1(), getlaDtStatus1().getName());
                getJPanel21().add(getlaChaveTrans1(), getlaChaveTrans1().getName());
                getJPanel21().add(getlaDtUltProc1(), getlaDtUltProc1().getName());
                getJPanel21().add(getlaTamFila1(), getlaTamFila1().getName());
                getJPanel21().add(getlaStatusProc1(), getlaStatusProc1().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel21;
    }


    /**
     * Returns a fresh GridLayout on every call. The local variable shadows the field of the same
     * name, so the layout is not cached.
     */
    private java.awt.GridLayout getJPanel21GridLayout() {
        java.awt.GridLayout ivjJPanel21GridLayout = null;
        try {
            // 6 rows by 1 column, one row per status item.
            ivjJPanel21GridLayout = new java.awt.GridLayout(6, 1);
        } catch(java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel21GridLayout;
    }


    private java.awt.GridLayout getJPanel2GridLayout() {
        java.awt.GridLayout ivjJPanel2GridLayout = null;
        try {
            ivjJPanel2GridLayout = new java.awt.GridLayout(6, 1);
        } catch(java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel2GridLayout;
    }


    private javax.swing.JPanel getJPanel3() {
        if(ivjJPanel3 == null) {
            try {
                ivjJPanel3 = new javax.swing.JPanel();
                ivjJPanel3.setName("JPanel3");
                ivjJPanel3.setLayout(getJPanel3GridLayout());
                ivjJPanel3.setBounds(151, 35, 146, 155);
                // Value rows, in label order: store code, last status time, last transaction, last
                // processing time, queue size, processor status.
                getJPanel3().add(gettxNumLoja(), gettxNumLoja().getName());
                getJPanel3().add(gettxDtHrUltStatus(), gettxDtHrUltStatus().getName());
                getJPanel3().add(gettxUltTransProc(), gettxUltTransProc().getName());
                getJPanel3().add(gettxDtHrUltProc(), gettxDtHrUltProc().getName());
                getJPanel3().add(gettxTamFila(), gettxTamFila().getName());
                getJPanel3().add(gettxStatusProc(), gettxStatusProc().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel3;
    }


    private javax.swing.JPanel getJPanel31() {
        if(ivjJPanel31 == null) {
            try {
                ivjJPanel31 = new javax.swing.JPanel();
                ivjJPanel31.setName("JPanel31");
                ivjJPanel31.setLayout(getJPanel31GridLayout());
                ivjJPanel31.setBounds(151, 35, 146, 155);
                getJPanel31().add(gettxNumLoja1(), gettxNumLoja1().getName());
                getJPanel31().add(gettxDtHrUltStatus1(), gettxDtHrUltStatus1().getName());
                getJPanel31().add(gettxUltTransProc1(), gettxUltTransProc1().getName());
                getJPanel31().add(gettxDtHrUltProc1(), gettxDtHrUltProc1().getName());
                getJPanel31().add(gettxTamFila1(), gettxTamFila1().getName());
                getJPanel31().add(gettxStatusProc1(), gettxStatusProc1().getName());
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJPanel31;
    }


    private java.awt.GridLayout getJPanel31GridLayout() {
        java.awt.GridLayout ivjJPanel31GridLayout = null;
        try {
            ivjJPanel31GridLayout = new java.awt.GridLayout(6, 1);
            // The 5-pixel gaps apply only to the value grids. The label grids from
            // getJPanel2GridLayout and getJPanel21GridLayout have no gaps.
            ivjJPanel31GridLayout.setVgap(5);
            ivjJPanel31GridLayout.setHgap(5);
        } catch(java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel31GridLayout;
    }


    private java.awt.GridLayout getJPanel3GridLayout() {
        java.awt.GridLayout ivjJPanel3GridLayout = null;
        try {
            ivjJPanel3GridLayout = new java.awt.GridLayout(6, 1);
            ivjJPanel3GridLayout.setVgap(5);
            ivjJPanel3GridLayout.setHgap(5);
        } catch(java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        return ivjJPanel3GridLayout;
    }


    private javax.swing.JLabel getlaChaveTrans() {
        if(ivjlaChaveTrans == null) {
            try {
                ivjlaChaveTrans = new javax.swing.JLabel();
                ivjlaChaveTrans.setName("laChaveTrans");
                ivjlaChaveTrans.setText("Última Trans. Proc.:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaChaveTrans;
    }


    private javax.swing.JLabel getlaChaveTrans1() {
        if(ivjlaChaveTrans1 == null) {
            try {
                ivjlaChaveTrans1 = new javax.swing.JLabel();
                ivjlaChaveTrans1.setName("laChaveTrans1");
                ivjlaChaveTrans1.setText("Última Trans. Proc.:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaChaveTrans1;
    }


    private javax.swing.JLabel getlaDtStatus() {
        if(ivjlaDtStatus == null) {
            try {
                ivjlaDtStatus = new javax.swing.JLabel();
                ivjlaDtStatus.setName("laDtStatus");
                ivjlaDtStatus.setText("Dt./Hr. Último Status:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaDtStatus;
    }


    private javax.swing.JLabel getlaDtStatus1() {
        if(ivjlaDtStatus1 == null) {
            try {
                ivjlaDtStatus1 = new javax.swing.JLabel();
                ivjlaDtStatus1.setName("laDtStatus1");
                ivjlaDtStatus1.setText("Dt./Hr. Último Status:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaDtStatus1;
    }


    private javax.swing.JLabel getlaDtUltProc() {
        if(ivjlaDtUltProc == null) {
            try {
                ivjlaDtUltProc = new javax.swing.JLabel();
                ivjlaDtUltProc.setName("laDtUltProc");
                ivjlaDtUltProc.setText("Dt./Hr. Último Proc.:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaDtUltProc;
    }


    private javax.swing.JLabel getlaDtUltProc1() {
        if(ivjlaDtUltProc1 == null) {
            try {
                ivjlaDtUltProc1 = new javax.swing.JLabel();
                ivjlaDtUltProc1.setName("laDtUltProc1");
                ivjlaDtUltProc1.setText("Dt./Hr. Último Proc.:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaDtUltProc1;
    }


    private javax.swing.JLabel getlaLoja() {
        if(ivjlaLoja == null) {
            try {
                ivjlaLoja = new javax.swing.JLabel();
                ivjlaLoja.setName("laLoja");
                ivjlaLoja.setText("Número da Loja:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaLoja;
    }


    private javax.swing.JLabel getlaLoja1() {
        if(ivjlaLoja1 == null) {
            try {
                ivjlaLoja1 = new javax.swing.JLabel();
                ivjlaLoja1.setName("laLoja1");
                ivjlaLoja1.setText("Número da Loja:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaLoja1;
    }


    /**
     * Filled once by the four-argument constructor with the connection settings; refreshes do not
     * change it.
     */
    private javax.swing.JLabel getlaParStatus() {
        if(ivjlaParStatus == null) {
            try {
                ivjlaParStatus = new javax.swing.JLabel();
                ivjlaParStatus.setName("laParStatus");
                ivjlaParStatus.setBorder(new javax.swing.border.EtchedBorder());
                ivjlaParStatus.setText("");
                ivjlaParStatus.setBounds(14, 223, 623, 26);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaParStatus;
    }


    /**
     * Starts red. processaRefreshStatus writes the outcome message here and recolors it green or
     * red on each refresh.
     */
    private javax.swing.JLabel getlaStatusCom() {
        if(ivjlaStatusCom == null) {
            try {
                ivjlaStatusCom = new javax.swing.JLabel();
                ivjlaStatusCom.setName("laStatusCom");
                ivjlaStatusCom.setBorder(new javax.swing.border.EtchedBorder());
                // Style value 1 is Font.BOLD.
                ivjlaStatusCom.setFont(new java.awt.Font("Arial", 1, 12));
                ivjlaStatusCom.setText("");
                ivjlaStatusCom.setBounds(14, 252, 623, 26);
                ivjlaStatusCom.setForeground(java.awt.Color.red);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaStatusCom;
    }


    private javax.swing.JLabel getlaStatusProc() {
        if(ivjlaStatusProc == null) {
            try {
                ivjlaStatusProc = new javax.swing.JLabel();
                ivjlaStatusProc.setName("laStatusProc");
                ivjlaStatusProc.setText("Status Processador:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaStatusProc;
    }


    private javax.swing.JLabel getlaStatusProc1() {
        if(ivjlaStatusProc1 == null) {
            try {
                ivjlaStatusProc1 = new javax.swing.JLabel();
                ivjlaStatusProc1.setName("laStatusProc1");
                ivjlaStatusProc1.setText("Status Processador:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaStatusProc1;
    }


    private javax.swing.JLabel getlaStFilaSpProc() {
        if(ivjlaStFilaSpProc == null) {
            try {
                ivjlaStFilaSpProc = new javax.swing.JLabel();
                ivjlaStFilaSpProc.setName("laStFilaSpProc");
                ivjlaStFilaSpProc.setText("Status da Fila de Processamento de Transações");
                ivjlaStFilaSpProc.setBounds(9, 8, 288, 14);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaStFilaSpProc;
    }


    private javax.swing.JLabel getlaStFilaSpProc1() {
        if(ivjlaStFilaSpProc1 == null) {
            try {
                ivjlaStFilaSpProc1 = new javax.swing.JLabel();
                ivjlaStFilaSpProc1.setName("laStFilaSpProc1");
                ivjlaStFilaSpProc1.setText("Status da Fila de Exportação  ao GESCOM");
                ivjlaStFilaSpProc1.setBounds(9, 8, 288, 14);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaStFilaSpProc1;
    }


    private javax.swing.JLabel getlaTamFila() {
        if(ivjlaTamFila == null) {
            try {
                ivjlaTamFila = new javax.swing.JLabel();
                ivjlaTamFila.setName("laTamFila");
                ivjlaTamFila.setText("Tamanho da Fila:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaTamFila;
    }


    private javax.swing.JLabel getlaTamFila1() {
        if(ivjlaTamFila1 == null) {
            try {
                ivjlaTamFila1 = new javax.swing.JLabel();
                ivjlaTamFila1.setName("laTamFila1");
                ivjlaTamFila1.setText("Tamanho da Fila:");
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjlaTamFila1;
    }


    /**
     * Builds the URL from the rmi scheme, ipEP, port and name; for example, port 1099 and name X
     * give a URL ending in ":1099/X". The registry is looked up on every call, so an object that
     * was re-bound on the server is found on the next refresh. Lookup errors (unbound name,
     * unreachable host, malformed URL) and a failed cast all throw, and processaRefreshStatus
     * reports them as a communication error.
     */
    private RemoteMonitorStatusFilaSpProcServer getStatusInterface() throws Exception {
        String name = new StringBuffer("rmi://").append(ipEP).append(":").
                      append(portaServStatusFilaEP).append("/").append(nomeServStatusFilaEP).toString();
        return (RemoteMonitorStatusFilaSpProcServer)Naming.lookup(name);
    }


    private javax.swing.JTextField gettxDtHrUltProc() {
        if(ivjtxDtHrUltProc == null) {
            try {
                ivjtxDtHrUltProc = new javax.swing.JTextField();
                ivjtxDtHrUltProc.setName("txDtHrUltProc");
                ivjtxDtHrUltProc.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxDtHrUltProc;
    }


    private javax.swing.JTextField gettxDtHrUltProc1() {
        if(ivjtxDtHrUltProc1 == null) {
            try {
                ivjtxDtHrUltProc1 = new javax.swing.JTextField();
                ivjtxDtHrUltProc1.setName("txDtHrUltProc1");
                ivjtxDtHrUltProc1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxDtHrUltProc1;
    }


    private javax.swing.JTextField gettxDtHrUltStatus() {
        if(ivjtxDtHrUltStatus == null) {
            try {
                ivjtxDtHrUltStatus = new javax.swing.JTextField();
                ivjtxDtHrUltStatus.setName("txDtHrUltStatus");
                ivjtxDtHrUltStatus.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxDtHrUltStatus;
    }


    private javax.swing.JTextField gettxDtHrUltStatus1() {
        if(ivjtxDtHrUltStatus1 == null) {
            try {
                ivjtxDtHrUltStatus1 = new javax.swing.JTextField();
                ivjtxDtHrUltStatus1.setName("txDtHrUltStatus1");
                ivjtxDtHrUltStatus1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxDtHrUltStatus1;
    }


    /**
     * The only editable value field. Its text is read on each refresh and compared with the
     * server's codes by exact string equality, so typing "2" does not match a row coded "0002".
     */
    private javax.swing.JTextField gettxNumLoja() {
        if(ivjtxNumLoja == null) {
            try {
                ivjtxNumLoja = new javax.swing.JTextField();
                ivjtxNumLoja.setName("txNumLoja");
                ivjtxNumLoja.setText("0002");
                ivjtxNumLoja.setEditable(true);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxNumLoja;
    }


    /**
     * Fixed to "TODAS" and read-only, because the export queue is shown without a store filter.
     */
    private javax.swing.JTextField gettxNumLoja1() {
        if(ivjtxNumLoja1 == null) {
            try {
                ivjtxNumLoja1 = new javax.swing.JTextField();
                ivjtxNumLoja1.setName("txNumLoja1");
                ivjtxNumLoja1.setText("TODAS");
                ivjtxNumLoja1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxNumLoja1;
    }


    private javax.swing.JTextField gettxStatusProc() {
        if(ivjtxStatusProc == null) {
            try {
                ivjtxStatusProc = new javax.swing.JTextField();
                ivjtxStatusProc.setName("txStatusProc");
                ivjtxStatusProc.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxStatusProc;
    }


    private javax.swing.JTextField gettxStatusProc1() {
        if(ivjtxStatusProc1 == null) {
            try {
                ivjtxStatusProc1 = new javax.swing.JTextField();
                ivjtxStatusProc1.setName("txStatusProc1");
                ivjtxStatusProc1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxStatusProc1;
    }


    private javax.swing.JTextField gettxTamFila() {
        if(ivjtxTamFila == null) {
            try {
                ivjtxTamFila = new javax.swing.JTextField();
                ivjtxTamFila.setName("txTamFila");
                ivjtxTamFila.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxTamFila;
    }


    private javax.swing.JTextField gettxTamFila1() {
        if(ivjtxTamFila1 == null) {
            try {
                ivjtxTamFila1 = new javax.swing.JTextField();
                ivjtxTamFila1.setName("txTamFila1");
                ivjtxTamFila1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxTamFila1;
    }


    /**
     * Shows the time of the last refresh attempt. Its initial green foreground is what initialize
     * stores in corVerdePadrao, so changing this color also changes the success color.
     */
    private javax.swing.JTextField gettxUltRefresh() {
        if(ivjtxUltRefresh == null) {
            try {
                ivjtxUltRefresh = new javax.swing.JTextField();
                ivjtxUltRefresh.setName("txUltRefresh");
                ivjtxUltRefresh.setFont(new java.awt.Font("Arial", 1, 12));
                ivjtxUltRefresh.setBounds(16, 287, 244, 20);
                ivjtxUltRefresh.setEditable(false);
                ivjtxUltRefresh.setForeground(new Color(72, 163, 47));
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxUltRefresh;
    }


    private javax.swing.JTextField gettxUltTransProc() {
        if(ivjtxUltTransProc == null) {
            try {
                ivjtxUltTransProc = new javax.swing.JTextField();
                ivjtxUltTransProc.setName("txUltTransProc");
                ivjtxUltTransProc.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxUltTransProc;
    }


    private javax.swing.JTextField gettxUltTransProc1() {
        if(ivjtxUltTransProc1 == null) {
            try {
                ivjtxUltTransProc1 = new javax.swing.JTextField();
                ivjtxUltTransProc1.setName("txUltTransProc1");
                ivjtxUltTransProc1.setEditable(false);
            } catch(java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjtxUltTransProc1;
    }


    /**
     * Every Throwable caught by the getters, initialize and the button wrappers is passed here.
     * The body is empty, so those exceptions produce no output.
     */
    private void handleException(java.lang.Throwable exception) {

    }


    /**
     * Both buttons share ivjEventHandler. This is called from initialize after the content pane
     * has been built.
     */
    private void initConnections() throws java.lang.Exception {
        getbtRefProcTr().addActionListener(ivjEventHandler);
        getbtSair().addActionListener(ivjEventHandler);
    }


    /**
     * setSize fixes the outer frame at 645x316, decorations included; main later enlarges it by
     * the insets. A Throwable inside the try goes to handleException, and construction continues.
     */
    private void initialize() {
        try {
            setName("GUIMonitorFilaTransacoes");
            setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
            setSize(645, 316);
            setTitle("Monitoramento de Status das Filas do EP");
            setContentPane(getJFrameContentPane());
            initConnections();
        } catch(java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        // Kept outside the try so the color is captured even if an earlier step threw;
        // gettxUltRefresh creates the field on demand if it does not exist yet.
        corVerdePadrao = gettxUltRefresh().getForeground();
    }


    /**
     * Requires exactly four arguments, parsed in this order: host, service name, port, refresh
     * period in ms. Any other count prints usage and exits with status 0.
     */
    public static void main(java.lang.String[] args) {

        System.out.println("Cliente de monitoracao das filas de transacoes do EP");
        if(args != null && args.length == 4) {
            String ipEP = args[0];
            String nomeServConsStatus = args[1];
            int portaServCons = 0;
            // Default period is 3*60*1000 = 180000 ms (three minutes). It is kept when args[3] is
            // not a valid long, such as "3min".
            long tempoRefreshAuto = 3 * 60 * 1000;
            try {
                // A non-numeric port such as "abc" ends the program with status 0 before any
                // window is built.
                portaServCons = Integer.parseInt(args[2]);
            } catch(Exception e) {
                System.out.println("Argumentos da linha de comando invalidos !!");
                System.out.println("Entre com uma porta do servico de consulta valida");
                System.exit(0);

            }
            try {
                tempoRefreshAuto = Long.parseLong(args[3]);
            } catch(Exception e1) {
            }

            try {
                GUIMonitorFilaTransacoes aGUIMonitorFilaTransacoes =
                        new GUIMonitorFilaTransacoes(ipEP, nomeServConsStatus, portaServCons, tempoRefreshAuto);
                // Overrides the frame's DISPOSE_ON_CLOSE behavior: closing the window exits the
                // JVM. Disposing alone would leave the non-daemon refresh thread running.
                aGUIMonitorFilaTransacoes.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Shown first so that getInsets reports real border sizes.
                aGUIMonitorFilaTransacoes.show();
                java.awt.Insets insets = aGUIMonitorFilaTransacoes.getInsets();
                // Grows the frame by its borders so the content area gets the full 645x316 that
                // the absolute bounds were laid out for. With insets of top 30, bottom 4, left 4
                // and right 4, the frame becomes 653x350.
                aGUIMonitorFilaTransacoes.setSize(
                        aGUIMonitorFilaTransacoes.getWidth() + insets.left + insets.right,
                        aGUIMonitorFilaTransacoes.getHeight() + insets.top + insets.bottom);
                aGUIMonitorFilaTransacoes.setVisible(true);
            } catch(Throwable exception) {
                System.err.println("Exception occurred in main() of javax.swing.JFrame");
                exception.printStackTrace(System.out);
            }
        } else {
            System.out.println("Argumentos da linha de comando invalidos !!");
            System.out.
                    println("Entre com o IP do EP, a porta do servico de consulta, o nome do servico de consulta e o tempo de refresh automatico de status");
            System.exit(0);
        }
    }


    /**
     * Runs on the refresh thread. It disables both buttons, fetches both status sets through a
     * fresh RMI lookup, and fills the panels only if both remote calls returned. It then sets the
     * message line, stamps the attempt time and re-enables the buttons.
     */
    private void processaRefreshStatus() {
        // Disabled buttons ignore clicks, which keeps a Refresh request from being issued while
        // the thread is busy here and not waiting to receive it.
        getbtRefProcTr().setEnabled(false);
        getbtSair().setEnabled(false);
        getlaStatusCom().setText("Processando refresh de status...");
        // Becomes true only after both remote calls have returned.
        boolean consOK = false;
        String[][] statusLojas = null;
        String[] statusFilaExp = null;
        String msgRefresh = null;
        try {
            RemoteMonitorStatusFilaSpProcServer remInt = getStatusInterface();
            // If this call succeeds but getStatusFilaExp throws, consOK stays false and the store
            // rows fetched here are discarded; both panels keep their previous values.
            statusLojas = remInt.getStatusFilasLojas();
            statusFilaExp = remInt.getStatusFilaExp();
            consOK = true;
        } catch(ExcecaoVerficacaoStatusFila e) {
            msgRefresh = e.getMessage();
        } catch(Exception e1) {
            e1.printStackTrace();
            msgRefresh = "Erro de comunicacao com o servidor do EP";
        }
        if(consOK) {

            try {
                // Re-read on every refresh, so a newly typed code takes effect at the next
                // automatic or requested refresh.
                String codLoja = gettxNumLoja().getText();
                if(statusLojas != null) {
                    boolean achouLoja = false;
                    // Row 0 is skipped, and matching starts at index 1. Columns 0 to 5 are read as
                    // store code, last status time, last transaction, last processing time, queue
                    // size and processor status; the first matching row wins.
                    for(int i = 1; i < statusLojas.length; i++) {
                        String codLojaSt = statusLojas[i][0];
                        // A row with a null code throws here, and a row with fewer than six
                        // entries throws while being copied. Both land in the catch below, which
                        // reports a processing error; fields already set from that row keep their
                        // new values.
                        if(codLojaSt.equals(codLoja)) {
                            achouLoja = true;
                            gettxDtHrUltStatus().setText(statusLojas[i][1]);
                            gettxUltTransProc().setText(statusLojas[i][2]);
                            gettxDtHrUltProc().setText(statusLojas[i][3]);
                            gettxTamFila().setText(statusLojas[i][4]);
                            gettxStatusProc().setText(statusLojas[i][5]);
                            break;
                        }
                    }
                    // When the store is not found, its fields keep the values from the previous
                    // successful match.
                    if(achouLoja) {
                        msgRefresh = "Status atualizado com sucesso";
                    } else {
                        msgRefresh = "Loja nao foi encontrada no resultado da consulta de status";
                    }
                } else {
                    // A null table still counts as a successful query: consOK stays true, so this
                    // message is shown in green.
                    msgRefresh = "Nao ha informacao disponivel sobre as filas de transacao das lojas";
                }
            } catch(Exception e) {
                msgRefresh = "Erro de processamento do resultado da consulta de status ao EP";
            }

            // Uses indexes 1 to 5 in the same column order as a store row; index 0 is not
            // displayed. This block runs even when the store lookup above failed, so the right
            // panel can update while the message reports a store problem.
            if(statusFilaExp != null) {
                gettxDtHrUltStatus1().setText(statusFilaExp[1]);
                gettxUltTransProc1().setText(statusFilaExp[2]);
                gettxDtHrUltProc1().setText(statusFilaExp[3]);
                gettxTamFila1().setText(statusFilaExp[4]);
                gettxStatusProc1().setText(statusFilaExp[5]);
            }

            // Green after any completed query, including "store not found" and processing-error
            // messages; red only when the remote calls failed.
            getlaStatusCom().setForeground(corVerdePadrao);
            gettxUltRefresh().setForeground(corVerdePadrao);
        } else {
            getlaStatusCom().setForeground(Color.red);
            gettxUltRefresh().setForeground(Color.red);
        }
        // Replaces the "Processando" text set at the start with the outcome message.
        getlaStatusCom().setText(msgRefresh);

        // The time is stamped on failures as well, so it marks the last attempt rather than the
        // last success. If formatting throws, "N/D" is shown instead.
        try {
            gettxUltRefresh().setText(new StringBuffer("Ultimo Refresh: ").
                                      append(FormatadorDataHora.formataData(new Data(), "dd/mm/aaaa hh:mm:ss")).
                                      toString());
        } catch(Exception e) {
            gettxUltRefresh().setText("Ultimo Refresh: N/D");
        }
        // Re-enabled only after all fields and messages are written, so a new Refresh request
        // cannot begin before this refresh has finished updating the window.
        getbtRefProcTr().setEnabled(true);
        getbtSair().setEnabled(true);
    }
}
