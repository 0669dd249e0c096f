/*
 * Drives console test runs of DadosFuncoes records through the data manager inherited from
 * TesteGeral. processaFuncao queues four inserts, two alterations and one exclusion, each with
 * cadastro value 6. The mode chosen in main decides whether entries are processed as they are
 * queued (SP) or afterwards in one pass (SDI). Both of those modes end with liberaLote, while
 * COMPONENTE processes an already packed batch file.
 */
package com.fensaro.services.manutencaoDados.testes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.DadosFuncoes;

public class TesteFuncao extends TesteGeral {

  /**
   * Counter behind getCodigo, starting at 0.
   */
  private int contador=0; 

    /**
     * Only main creates instances. The TesteGeral constructor runs first and configures the XML
     * entry handler before any entry is built.
     */
    private TesteFuncao() {
      
    }

    /**
     * Builds a full record (code, new description and a fresh Data as start of validity) and
     * queues it with operation code 3. Any exception is printed and swallowed, so processaFuncao
     * goes on with its next call.
     */
    private void alteraFuncao(String codigo, String descricao) {
      try {
        DadoString dadoCodigo = new DadoString(); 
        dadoCodigo.setValor(codigo);
        DadoString dadoDescricao = new DadoString();
        dadoDescricao.setValor(descricao);
        DadosFuncoes dadoFuncao = new DadosFuncoes();
        dadoFuncao.setCodigo(dadoCodigo);
        dadoFuncao.setDescricao(dadoDescricao);
        
       DadoData data=new DadoData(); 
       data.setValor(new Data());
       dadoFuncao.setDataInicioValidade(data); 
       
       insereEntrada(3,
                     6, 
                     dadoFuncao,true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Unlike the include and alter paths, only the code is filled in. The record is queued with
     * operation code 2.
     */
    private void excluiFuncao(String codigo) {
      try {
        DadoString dadoCodigo = new DadoString(); 
        dadoCodigo.setValor(codigo);

        DadosFuncoes dadoFuncao = new DadosFuncoes();
        dadoFuncao.setCodigo(dadoCodigo);

        insereEntrada(2,
                      6, 
                      dadoFuncao,true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    /**
     * Fulfils TesteGeral's abstract getBanco with the fixed value 100.
     */
    int getBanco() {
      return 100;
    }

    private String getCodigo() {
      // The counter is read before it is incremented, so the first call yields "0" and the second
      // "1".
      return new StringBuffer("").append(contador++).toString();
    }

    /**
     * Uses the same record layout as alteraFuncao but sends operation code 1. Each call stamps its
     * own Data instance.
     */
    private void incluiFuncao(String codigo, String descricao) {
      try {
        DadoString dadoCodigo = new DadoString(); 
        dadoCodigo.setValor(codigo);
        DadoString dadoDescricao = new DadoString();
        dadoDescricao.setValor(descricao);
        DadosFuncoes dadoFuncao = new DadosFuncoes();
        dadoFuncao.setCodigo(dadoCodigo);
        dadoFuncao.setDescricao(dadoDescricao);
      
        DadoData data=new DadoData(); 
        data.setValor(new Data());
        dadoFuncao.setDataInicioValidade(data); 
      
        insereEntrada(1,
                      6, 
                      dadoFuncao,true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    public static void main(String[] args) {
      try {
        TesteFuncao teste = new TesteFuncao();

        // toUpperCase makes the mode case-insensitive, so "sdi" also selects this branch. Entries
        // are only queued here, then shown, processed in one pass, shown again and released, with
        // waitKey pausing between stages.
        if (args.length > 0 && args[0].toUpperCase().equals("SDI")) {
          teste.setAutoProcessamento(false);
          teste.processaFuncao();
          teste.exibeLotesNaoLiberados();
          waitKey();
          teste.processaLotesPendentesSDI();
          teste.exibeLotesNaoLiberados();
          waitKey();
          teste.liberaLote();
          System.out.println("lote gerado");
          teste.exibeLotesNaoLiberados();
        }
        else if (args.length > 0 && args[0].toUpperCase().equals("SP")) {
          // Auto-processing makes insereEntrada process each entry right after queuing it, so no
          // separate pass comes before liberaLote.
          teste.setAutoProcessamento(true);
          teste.processaFuncao();
          teste.exibeLotesNaoLiberados();
          waitKey();
          teste.liberaLote();
          System.out.println("lote gerado");
          teste.exibeLotesNaoLiberados();
        }
        else if (args.length > 1 && args[0].toUpperCase().equals("COMPONENTE")) {
          teste.setAutoProcessamento(false);
          teste.processaLotesPendentesComponente(args[1]);
        }
        //testa com o lote padrao
        else if (args.length > 0 && args[0].toUpperCase().equals("COMPONENTE")) {
          teste.setAutoProcessamento(false);
          teste.processaLotesPendentesComponente(null);
        }
        else {
          System.out.println("Sintaxe: TesteFuncao <componente> [<parametro>]");
          System.out.println("         Simula processamento de lote no banco de produtos");
          System.out.println("");
          System.out.println("<componente> - deve ser:");
          System.out.println("                         SDI - processamento no SDI");
          System.out.println("                         SP - processamento no SP");
          System.out.println("                         Componente - processamento no componente");
          System.out.println("");
          System.out.println("Para simular processamento no componente");
          System.out.println("rode o TesteProdutos para o SP ou SDI e em seguida apague todas bases");
          System.out.println("menos o lote zipado (lt-????????-?????.zip)");
          System.out.println("e o banco de infolote (infoloteBd.od?) e se quiser");
          System.out.println("processar outro lote, especifique o mesmo no parametro");
        }
        
        // Reached only when nothing threw in the branches above. On an exception the trace is
        // printed and main returns without calling exit.
        System.exit(0);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    private void processaFuncao() {
      try {
        // All four codes are inserted before funcao1 and funcao3 are altered and funcao2 excluded,
        // so each later entry refers to a code already queued.
        incluiFuncao("funcao1","descFuncao1");

        incluiFuncao("funcao2","descFuncao2");
      
        incluiFuncao("funcao3","descFuncao3");
      
        incluiFuncao("funcao4","descFuncao4");

        alteraFuncao("funcao1","descFuncao1alterada");
        
        alteraFuncao("funcao3","descFuncao3alterada");
        
        excluiFuncao("funcao2");
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
}
