package com.fensaro.devices.gerbo;

import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.Gaveta;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.PortaSerial;

import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;

/**
 * Implementacao da gaveta compativel com o dispositivo
 * gerbo.  O dispositivo eh conectado a uma porta serial
 * do PC, parametrizada com 9600 Bps, paridade Par,
 * 7 bits e 1 stop bit.
 * Para abrir a gaveta, eh necessario esperar ao menos 5s a partir
 * do ultimo acionamento ou da habilitacao da gaveta (o que
 * aconteceu por ultimo).
 */
public class GavetaSerialGerbo extends Gaveta implements SerialPortEventListener {

    /**
     * Opened only in habilita. The serial.port calls below assume that habilita succeeded.
     */
    private String porta; // Nome da porta serial
    private PortaSerial serial = new PortaSerial();

    /**
     * Metodo callback para recepcao de eventos de porta serial.
     *
     * @param evt Evento de serial ocorrido.
     */
    public void serialEvent(SerialPortEvent evt) {
    }
    /**
     * Time of the last opening pulse, or of the first enable, in milliseconds. A value of 0 means
     * neither has happened yet.
     */
    private long marcador = 0;

    /**
     * Construtor
     * @param porta Porta serial na qual o device estah conectado.
     */
    public GavetaSerialGerbo(String porta) throws ExcecaoPerifericos {
        this.porta = porta;
    }

    /**
     * Dispara a abertura da gaveta.
     *
     * @throws ExcecaoPerifericos Em caso de falha na operacao
     */
    public void abrir() throws ExcecaoPerifericos {
        // Time since the last pulse or enable. Example: if 2000 ms have passed, the call below
        // sleeps 4100 ms before pulsing.
        long tempoDecorrido = System.currentTimeMillis() - marcador;
        // Negative elapsed time, when the clock moves backward, is treated as 0, so the full 6100
        // ms wait applies.
        if (tempoDecorrido < 0) {
            tempoDecorrido = 0;
        }

        // Verifica se jah passaram 6,1s desde o ultimo acionamento (o tempo
        // minimo para efetuar uma nova abertura eh 5seg, mais uma margem de erro).
        if (tempoDecorrido < 6100) {
            try {
                // An interrupt cuts the wait short and is ignored. The pulse still follows.
                java.lang.Thread.sleep(6100 - tempoDecorrido);
            } catch (InterruptedException e) {
            }
        }

        // Pulso de 200ms no RTS aciona a abertura
        serial.port.setRTS(true);
        // The line is raised for 200 ms and then lowered. The timestamp is taken after the pulse,
        // so the next wait counts from its end.
        try {
            java.lang.Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        serial.port.setRTS(false);
        marcador = System.currentTimeMillis();

        // Verifica se a gaveta estah aberta:
        if (!estaAberta()) {
            // Checked right after the pulse, with no settle delay. A drawer that opens slowly can
            // raise PER12.
            throw new ExcecaoPerifericos(this, "PER12");
        }
    }

    /**
     * Desabilita o controle da gaveta. Enquanto nao for
     * habilitado, nao eh possivel dar comando algum para
     * o dispositivo da gaveta.
     *
     * @exception ExcecaoPerifericos Se ocorrer erro durante a desabilitacao
     */
    public void desabilita() throws ExcecaoPerifericos {
        // Returns without action if already disabled, so a second call, including the one from
        // liberaRecursos, does not touch the closed port.
        if (!getHabilitado()) {
            return;
        }

        // Desasserta DTR
        serial.port.setDTR(false);
        // DTR is lowered before the port is closed, while the port is still usable.
        serial.fecharPortaSerial();

        setHabilitado(false);
    }

    /**
     * Espera a gaveta fechar. Este metodo pode ser chamado mesmo
     * que a gaveta jah esteja fechada. Neste caso, ira' retornar
     * imediatamante.
     * O sinal eh consultado a intervalos de 500ms.
     *
     * @param timeout Tempo de timeout para esperar a gaveta fechar, em ms.
     *                Observe que este parametro eh apenas um timeout, pois o valor
     *                realmente usado serah eventualmente maior devido a latencia
     *                no agendamento de threads, etc
     * @throws ExcecaoPerifericos Se a gaveta nao fechar dentro do timeout.
     */
    public void esperaFechar(int timeout) throws ExcecaoPerifericos {
        // Polls in slices of at most 500 ms. Example: a timeout of 1200 ms sleeps 500, 500 and
        // then 200.
        int espera = 0;
        int decorrido = 0;

        // Enquanto a gaveta estiver aberta, espera ate' 'timeout' milisegundos:
        while (estaAberta()) {
            espera = timeout - decorrido;
            espera = espera > 500 ? 500 : espera;

            try {
                java.lang.Thread.sleep(espera);
            } catch (InterruptedException e) {
            }
            decorrido += espera;

            // The limit is measured by the sum of the requested sleeps, not by clock time, so the
            // real wait can be longer.
            if (decorrido >= timeout) {
                break;
            }
        }

        // Checked once more after the loop, so a drawer that closes during the last slice does not
        // raise PER14.
        if (estaAberta()) {
            throw new ExcecaoPerifericos(this, "PER14");
        }
    }

    /**
     * Informa se a gaveta estah aberta ou fechada.
     *
     * @return <B>true</B> se a gaveta estiver aberta, caso contrario
     *         o valor retornado serah <B>false</B>.
     * @exception ExcecaoPerifericos Se ocorrer erro na consulta ao status da gaveta
     */
    public boolean estaAberta() throws ExcecaoPerifericos {
        // The drawer sensor is read from the CTS line. This needs an open port.
        return serial.port.isCTS();
    }

    /**
     * Habilita o dispositivo para uso. Aloca os recursos necessarios.
     *
     * @exception ExcecaoPerifericos Se ocorrer erro durante a habilitacao
     */
    public void habilita() throws ExcecaoPerifericos {
        try {
            // Returns without action if already enabled, so the port is never opened twice.
            if (getHabilitado()) {
                return;
            }

            // 9600 baud, 7 data bits, even parity and 1 stop bit, as stated in the class
            // description.
            serial.abrirPortaSerial(this, porta, "9600", "7", "E", "1");

            // Deixa os sinais de controle de fluxo "neutros":
            serial.port.setRTS(false);
            serial.port.setDTR(true);
            // The timestamp is set only on the first enable. A later re-enable keeps the time of
            // the last pulse.
            if (marcador == 0) {
                marcador = System.currentTimeMillis();
            }

            setHabilitado(true);
        } catch (ExcecaoPortaSerial e) {
            // Serial port failures are wrapped as PER01, keeping the original cause.
            throw new ExcecaoPerifericos(this, "PER01", e);
        }
    }

    /**
     * Libera recursos da camada fisica utilizados pelo periferico.
     * Apos este metodo, o objeto nao deve ser mais utilizado.
     *
     * @throws ExcecaoPerifericos Se os recursos do periferico nao puderem ser liberados.
     */
    public void liberaRecursos() throws ExcecaoPerifericos {
        desabilita();
    }

    /**
     * Local para teste.
     * Opcionalmente, os parametros da tarefa podem ser informados da seguinte forma
     * (padrao COM2):
     * <ol>
     * <li>&lt;nome-porta&gt;
     * </ol>
     */
    public static void main(String[] args) {
        try {
            Gaveta g;

            // With no argument, or more than one, COM2 is used.
            if (args.length == 1) {
                g = new GavetaSerialGerbo(args[0]);
            } else {
                g = new GavetaSerialGerbo("COM2");
            }

            g.habilita();
            System.out.println("Abrindo a gaveta...");
            g.abrir();
            try {
                Thread.sleep(1000);              // Espera a gaveta fisicamente abrir
            } catch (InterruptedException e) {
            }
            System.out.println("Estado da gaveta: " + (g.estaAberta() ? "Aberta" : "Fechada"));

            try {
                Thread.sleep(1000);              // deixa aberta por 1 segundo
            } catch (InterruptedException e) {
            }

            System.out.print("Feche a gaveta em ate' 10 segundos...");
            g.esperaFechar(10000);
            System.out.println("Estado da gaveta: " + (g.estaAberta() ? "Aberta" : "Fechada"));

            try {
                Thread.sleep(1000);              // deixa fechada por 1 segundo
            } catch (InterruptedException e) {
            }
            g.desabilita();
            g.liberaRecursos();
            System.out.println("Recursos liberados");
        } catch (ExcecaoPerifericos e) {
            System.out.println("Erro: " + e);
            e.printStackTrace();
            // The cast assumes the original cause is an Exception.
            Exception origem = (Exception) e.getExcecaoOriginal();

            if (origem != null) {
                System.out.println("Excecao original: " + origem);
                origem.printStackTrace();
            }
        }
        // Exits explicitly in every case, including after an error.
        System.exit(0);
    }
}
