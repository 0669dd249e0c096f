/*
 * Prints every product in the "produtos" root of produtosBd.odb through ImpressaoCSI in blocks of
 * a size given as the second argument. Each line is the product's first automation code, padded to
 * 13 characters, then its check digit and its full description. After each full block the
 * transaction is committed and reopened before the lines are printed.
 */
package com.fensaro.services.dal.util;

import com.fensaro.info.layoutsImpressao.ImpressaoCSI;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.util.StringUtil;
import com.odi.Database;
import com.odi.DatabaseNotFoundException;
import com.odi.DatabaseRootNotFoundException;
import com.odi.Session;
import com.odi.Transaction;
import com.odi.util.OSTreeSet;

import java.util.Iterator;
import java.util.Properties;

public class ListaProdutos {
  public static void main(String[] args) {


        // A missing argument prints usage and exits 0.
        if(args.length < 2) {
                System.out.println("Usage: java AssociaProdutos <path> <#bloco>");
                System.exit(0);
        }

        String path = args[0];
        // A non-numeric block size throws NumberFormatException. A block size of zero makes the
        // modulo below throw ArithmeticException.
        int bloco = Integer.parseInt(args[1]);



        Database db = null;
        OSTreeSet rootProdutos = null;

        Properties props = new Properties();
        props.put("com.odi.product", "PSE Pro");
        props.put("com.odi.platform", "Windows JDK");
        Session session = Session.create(null, props);
        session.join();

      /**
      * Abre o banco de produtos. Se o banco
      * existe será mantido.
      */

        try {
                System.out.println("Searching database...");
                db = Database.open(path + "\\produtosBd.odb" ,7);
                System.out.println("Database ok");
        } catch (DatabaseNotFoundException e) {

          System.out.println("Database \"" + path
                       + "\\produtosBd.odb" +"\" not found.");
          System.exit(0);
        }

        Transaction.begin(7);
          try {
            System.out.println("Searching root produtos...");
            rootProdutos  = (OSTreeSet)db.getRoot( "produtos");
            System.out.println("Root produtos ok...");
          } catch (DatabaseRootNotFoundException e) {

            System.out.println("Root \"produtos\" not found in database "
                                                  + path + "\\produtosBd.odb");
            System.exit(0);
          }


        // The counter starts at 1, so with bloco=3 the products fill linha[1], linha[2] and then
        // linha[0], and the block prints when contador reaches 3.
        int contador = 1;

        System.currentTimeMillis();

        Iterator iteratorProdutos = rootProdutos.iterator();
        ImpressaoCSI impressora = new ImpressaoCSI();
        String linha[] = new String[bloco];

        // cada linha impressa tem o codigo de automacao seguido da descricao completa do produto
        while (iteratorProdutos.hasNext()) {

          Produto prod = (Produto)iteratorProdutos.next();

          // pega somente o primeiro codigo de automacao do produto
          CodAutomacao c = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();

          linha[contador%bloco] =StringUtil.completaString(c.getCodigo(),13, ' ' , true)+"-" + c.getDigito()+ " "
                                  + prod.getDescricaoCompleta() ;

          // Printing happens only when contador is a multiple of bloco.
          if((contador%bloco) == 0){
            Transaction.current().commit(2);
            Transaction.begin(7);
            System.currentTimeMillis();
            impressora.imprimeLinhas( linha);

            // A fresh array is allocated after each block, so the next block never reuses the
            // lines already handed to imprimeLinhas.
            linha = new String[bloco];
          }
          contador++;
        }
        Transaction.current().commit();
        db.close();
        session.terminate();
    }


}
