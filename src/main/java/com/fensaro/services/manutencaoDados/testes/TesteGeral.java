/*
 * Shared base for console tests. It holds one lazily created GerenciadorDados and wraps its calls
 * on base "01": queue an entry, process pending entries, shut down, compact and delete. Results
 * are printed and exceptions swallowed. Each queued entry gets a sequential number from contador,
 * and when autoProcessamento is on, insereEntrada also processes the entry at once. Subclasses
 * supply getBanco and drive the steps from their own main, with waitKey and readString giving
 * pauses and console input between them.
 */
package com.fensaro.services.manutencaoDados.testes;

import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.VetorResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.impl.GerenciadorDados;
import com.fensaro.services.manutencaoDados.impl.loteXML.ManipuladorEntradasXML;
import com.fensaro.services.manutencaoDados.p2k.InstanciadorMontasP2k;
import com.fensaro.services.manutencaoDados.relacional.geral.InstanciadorBancosRelacionalGeral;

public abstract class TesteGeral {

    /**
     * Numbers entries per instance: the first insereEntrada gets 0, the next 1, and so on.
     */
    long contador = 0;
    private GerenciadorDados gerenciadorDados;
    /**
     * Incremented only after an entry was queued without an exception.
     */
    private int numEntradas=0;
    private boolean autoProcessamento=false;
    
    /**
     * Runs before any subclass constructor, so the XML entry handler is configured before
     * getGerenciadorDados fetches it.
     */
    TesteGeral() {
      //Cria um fabricador de manipulador de entradas do tipo XML
      ManipuladorEntradasXML.configuraManipuladorEntradas("SP","123",200);
    }
    
    
    /**
     * Prints one line per result with its entry, cadastro, key, backup flag, error complement and
     * operation. If the result carries an exception, its stack trace follows.
     */
    void dump(ResultadoProcessamento[] resultados) {
      for (int i = 0; i < resultados.length; i++) {
          System.out.println(new StringBuffer("Entrada:")
		                .append(resultados[i].
		                    getEntradaProcessamento())
		                  .append(" cadastro=")
		                .append(resultados[i].getCadastro())
		                  .append(" chave=")
		                .append(resultados[i].getChaveEntrada())
		                  .append(" backup=")
		                .append(resultados[i].getBackup())
		    		        .append(" complemento_erros=")
		    			    .append(resultados[i].getComplementoErros())
		    			    .append(" operacao=")
                    .append(
		                resultados[i].getOperacao())
		              .toString()
		             );
          if (resultados[i].getExcecaoGerada()!=null) {
            resultados[i].getExcecaoGerada().printStackTrace();
          }
      }
    }

    /**
     * Gives the same output as the array overload, reading each result through tamanho and
     * buscaEm.
     */
    void dump(VetorResultadoProcessamento resultados) {
      for (int i = 0; i < resultados.tamanho(); i++) {
          System.out.println(new StringBuffer("Entrada:")
		                .append(resultados.buscaEm(i).
		                    getEntradaProcessamento())
		                  .append(" cadastro=")
		                .append(resultados.buscaEm(i).getCadastro())
		                  .append(" chave=")
		                .append(resultados.buscaEm(i).getChaveEntrada())
		                  .append(" backup=")
		                .append(resultados.buscaEm(i).getBackup())
		    		        .append(" complemento_erros=")
		    			    .append(resultados.buscaEm(i).getComplementoErros())
		    			    .append(" operacao=")
                    .append(
		                resultados.buscaEm(i).getOperacao())
		              .toString()
		             );
          if (resultados.buscaEm(i).getExcecaoGerada()!=null) {
            resultados.buscaEm(i).getExcecaoGerada().printStackTrace();
          }
      }
    }

    protected void exibeLotesNaoLiberados() throws ExcecaoDAL {
      // Each bank is printed with a trailing ";", so banks a and b give "a;b;". String.valueOf
      // prints a null element as "null".
      String[] bancos=getGerenciadorDados().getBancoEntradas();
      System.out.print("Lotes nao liberados=");
      for (int i=0;i<bancos.length;i++) {
        System.out.print(new StringBuffer(String.valueOf(bancos[i]))
                           .append(";").toString());
      }
      if (bancos.length==0) {
        System.out.print("NENHUM");
      }
      System.out.println("");
    }

    public boolean getAutoProcessamento() {
      return autoProcessamento;
    }

    abstract int getBanco();

    /**
     * Created on first use and reused afterwards, so all steps of one test share the same manager
     * and its open bases.
     */
    private GerenciadorDados getGerenciadorDados() {
      if (gerenciadorDados==null) {
        gerenciadorDados=new GerenciadorDados(new InstanciadorMontasP2k(),
                                              true,ManipuladorEntradasXML.getManipuladorEntradas(),
                                              new InstanciadorBancosRelacionalGeral());
      }
      return gerenciadorDados;
    }

    void insereEntrada(int operacao,
		                   int cadastro,
                       DadosGerais dado,
		                   boolean realizaBackup) {
      try {
        // The fourth constructor argument is always false here. Only realizaBackup varies by
        // caller.
        EntradaProcessamento entradaProcessamento=
            new EntradaProcessamento(operacao,
		                               cadastro,
                                   dado,
                                   false,
		                               realizaBackup);
        // Post-increment: this entry takes the current value and the next entry gets one more.
        entradaProcessamento.setNumeroEntrada(contador++);
        getGerenciadorDados().insereEntrada("01",
                                                 entradaProcessamento);
        // With auto-processing the entry is processed right after being stored. Otherwise it stays
        // pending for a later processaTodasEntradas call.
        if (getAutoProcessamento()) {
          System.out.println("TesteGeral::insereEntrada - vai consultar");
          getGerenciadorDados().processaEntrada(entradaProcessamento);
        }
        else {
          System.out.println("TesteGeral::insereEntrada - consulta = false");
        }
        numEntradas++;
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    void liberaLote() {
      try {
        /* Sincroniza dados de memoria com disco */
        System.out.println("Finalizando base");
        // Shutdown comes before compaction, and apagaBase runs only after compactaBase returns. An
        // exception during compaction therefore leaves the base in place.
        getGerenciadorDados().shutdownBase("01");
        System.out.println("Base finalizada");
        System.out.println("Compactando base");
        getGerenciadorDados().compactaBase ("01", 
                                          "lt",
                                          "lt");
        System.out.println("Base compactada");
        System.out.println("Apagando base");
        getGerenciadorDados().apagaBase("01");
        System.out.println("Base apagada");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public static void main(String[] args) {
    }

    void processaEntrada(EntradaProcessamento entrada) {
     try {
       getGerenciadorDados().processaEntrada(entrada);
     } 
     catch (Exception e) {
       e.printStackTrace();
     }
    }

    void processaLotesPendentesSDI() {
      try {
        System.out.println("Operacao de processamento");
        // Passes base "01" and the strings "ok" and "erro" to processaTodasEntradas, then prints
        // the results it returns.
        this.dump(getGerenciadorDados().processaTodasEntradas("01","ok","erro"));
        System.out.println("Processamento de lotes no SDI ok");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    void processaLotesPendentesSP() {
      try {
        // Uses the single-argument form of processaTodasEntradas, and the array overload of dump
        // prints its result.
        ResultadoProcessamento[] res=getGerenciadorDados().processaTodasEntradas("01");
        dump(res);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }


    //Le os caracteres digitados no console
    public static String readString(){
      String res="";
      try {
        // Blocks for the first byte, then takes only the bytes already available, so one typed
        // line is read whole. Each byte becomes one char, so multibyte characters arrive split. On
        // an IOException the text read so far is returned.
        res=new StringBuffer(String.valueOf(res)).append((char)System.in.read()).toString();
        while (System.in.available()>0) {
          res=new StringBuffer(String.valueOf(res)).append((char)System.in.read()).toString();
        }
        return res;
      } catch (Exception e) {
      }
      return res;
    }

    public void setAutoProcessamento(boolean processamento) {
      autoProcessamento=processamento;
    }

    public static void waitKey() {
      try {
        // Draining leftover input first keeps an earlier keystroke from skipping the pause. The
        // method then blocks for one byte and drains the rest, such as the line terminator, so it
        // cannot end the next pause.
        while (System.in.available()>0) {
          System.in.read();
        }
        System.in.read();
        while (System.in.available()>0) {
          System.in.read();
        }
      }
      catch (Exception e) {
      }
    }


    void processaLotesPendentesComponente(String pathZip) {
      try {
        if (pathZip == null) {
          // Default batch file used when the caller passes null.
          pathZip = "lt.zip";
        }
        long timer1 = System.currentTimeMillis();
        // timer3 keeps the start time so that "Tempo total" covers all steps, while timer1 and
        // timer2 are reset around each step.
        long timer3 = timer1;
        String bd;
        bd = pathZip;
        long timer2 = System.currentTimeMillis();
        // Elapsed milliseconds are divided by 1000.0, so 1500 ms prints 1.5.
        System.out.println(new StringBuffer("Tempo para descompactar a base=").append((timer2 - timer1) / 1000.0).toString());

        System.out.println(new StringBuffer("bd=\"").append(bd).append("\"")
            .toString());
        timer1 = System.currentTimeMillis();
        dump(getGerenciadorDados().processaTodasEntradas(bd));
        timer2 = System.currentTimeMillis();
        System.out.println(new StringBuffer("Tempo para processar todas entradas da base=")
            .append( (timer2 - timer1) / 1000.0).toString());
        timer1 = System.currentTimeMillis();
        // The base named by bd is shut down before it is deleted. An exception in any step skips
        // all the steps after it.
        getGerenciadorDados().shutdownBase(bd);
        timer2 = System.currentTimeMillis();
        System.out.println(new StringBuffer(
            "Tempo para dar shutdown na base=").append( (timer2 - timer1) / 1000.0).toString());
        timer1 = System.currentTimeMillis();
        getGerenciadorDados().apagaBase(bd);
        timer2 = System.currentTimeMillis();
        System.out.println(new StringBuffer(
            "Tempo para apagar a base=").append( (timer2 - timer1) / 1000.0).toString());
        System.out.println(new StringBuffer(
            "Tempo total=").append( (timer2 - timer3) / 1000.0).toString());
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
}
