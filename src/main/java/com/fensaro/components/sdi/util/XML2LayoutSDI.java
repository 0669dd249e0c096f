/*
 * Command-line upsert of one SDI layout: the XML file named in args[0] is converted by Xml2Object
 * into a LayoutSDI. The layout is then written to the layout registry obtained from FabricaDALEP
 * inside one transaction, updating it if consulta finds its key and including it otherwise, and
 * the transaction is committed. A missing argument prints usage; any other exception is logged and
 * followed by a rollback attempt. Every path ends with System.exit(0).
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Xml2Object;

import java.io.File;

/**
 * Classe utilitaria para converter um layout XML em um layout do SDI,
 * incluindo-o no banco.
 * Para ser usado por linha de comando:<br />
 * <code>java com.fensaro.components.sdi.util.XML2LayoutSDI layout.xml</code>
 * <br />
 * onde <code>layout.xml</code> eh o seu arquivo XML.
 */
public class XML2LayoutSDI {

    public static void main(String[] args) {

        CSIDebug.println("=====> XML2LayoutSDI.main() =====> INICIO");
        try {
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> criando arquivo...");
            // With no arguments args[0] throws ArrayIndexOutOfBoundsException, caught below to
            // print usage; creating the File does not touch the disk.
            File arquivoXml = new File(args[0]);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> arquivo criado!!!");
            
            Xml2Object conversorXml = new Xml2Object();

            CSIDebug.println("=====> XML2LayoutSDI.main() =====> convertendo o arquivo para layoutSDI...");
            // The cast assumes the XML describes a LayoutSDI; a ClassCastException here reaches
            // the generic handler.
            LayoutSDI layout = (LayoutSDI) conversorXml.convert(arquivoXml);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> arquivo convertido para layoutSDI!!!");
            // The transaction opens before the lookup, so the existence check and the write share
            // it.
            FabricaDALEP.getBancoEP().beginTransaction(7);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> incluindo layoutSDI no banco...");
            // consulta's boolean result picks the branch: true leads to atualiza, false to inclui.
            if (FabricaDALEP.getCadastroLayoutSDI().consulta((ChaveString)layout.getChave())) {
                CSIDebug.println(new StringBuffer("=====> XML2LayoutSDI.main() =====> atualiza layout: ").append(layout.getChaveString()).toString());
                try {
                    // ExcecaoObjetoInexistente is only printed, so execution still reaches the
                    // commit.
                    FabricaDALEP.getCadastroLayoutSDI().atualiza(layout);
                }catch (ExcecaoObjetoInexistente e) {
                    e.printStackTrace();
                }
            }else {
                CSIDebug.println(new StringBuffer("=====> XML2LayoutSDI.main() =====> inclui layout: ").append(layout.getChaveString()).toString());
                FabricaDALEP.getCadastroLayoutSDI().inclui(layout);
            }
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> layoutSDI incluido no banco!!!");
            // Reached only when no exception escaped the steps above.
            FabricaDALEP.getBancoEP().commitTransaction();
        } catch (ArrayIndexOutOfBoundsException e) {
            // When args is empty this arises before beginTransaction, and this handler attempts no
            // rollback.
            CSIDebug.println("EXCECAO: Layout nao informado!!!");
            CSIDebug.println("Uso: com.fensaro.components.sdi.util.XML2LayoutSDI <layout.xml>");
        } catch (Exception e) {
            CSIDebug.println(e);
            try {
                // Failures of the rollback itself are ignored; this also runs when the error came
                // before beginTransaction, such as a conversion failure.
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception e1) {
            }
        }
        CSIDebug.println("=====> XML2LayoutSDI.main() =====> FIM");
        // Status 0 on every path, including after a failure.
        System.exit(0);
    }


}
