/*
 * Same command-line upsert of one SDI layout, but the registry and its transaction come from a new
 * ConcentradorCadastrosP2K instead of the static FabricaDALEP. The XML file in args[0] is
 * converted into a LayoutSDI, a transaction is opened, and the layout is updated if consulta finds
 * its key or included otherwise, then committed. Each checked exception type is caught separately
 * and only logged, with no rollback. A missing argument prints usage, and caught failures end in
 * System.exit(0).
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Xml2Object;

import java.io.File;

import org.jdom.JDOMException;

/**
 * Classe utilitaria para converter um layout XML em um layout do SDI,
 * incluindo-o no banco.
 * Para ser usado por linha de comando:<br />
 * <code>java com.fensaro.components.sdi.util.XML2LayoutSDIOO layout.xml</code>
 * <br />
 * onde <code>layout.xml</code> eh o seu arquivo XML.
 */
public class XML2LayoutSDIOO {
    
    public static void main(String[] args) {

        CSIDebug.println("=====> XML2LayoutSDI.main() =====> INICIO");
        try {
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> criando arquivo...");
            // An empty args array throws ArrayIndexOutOfBoundsException here, caught at the end of
            // the list to print usage.
            File arquivoXml = new File(args[0]);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> arquivo criado!!!");
            
            Xml2Object conversorXml = new Xml2Object();

            CSIDebug.println("=====> XML2LayoutSDI.main() =====> convertendo o arquivo para layoutSDI...");
            // A parsing failure surfaces as JDOMException, which has its own handler below; a
            // failed cast is not caught by any handler here.
            LayoutSDI layout = (LayoutSDI) conversorXml.convert(arquivoXml);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> arquivo convertido para layoutSDI!!!");
            
            // Created only after a successful conversion, so a bad file fails before any registry
            // is touched.
            ConcentradorCadastrosP2K concentrador = new ConcentradorCadastrosP2K();
            // The transaction calls go through getCadastroBancoLayoutSDI, while the layout
            // operations go through getCadastroLayoutSDI on the same concentrator.
            concentrador.getCadastroBancoLayoutSDI().beginTransaction(7);
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> incluindo layoutSDI no banco...");
            // The boolean from consulta chooses between atualiza and inclui for the layout's key.
            if (concentrador.getCadastroLayoutSDI().consulta((ChaveString)layout.getChave())) {
                CSIDebug.println(new StringBuffer("=====> XML2LayoutSDI.main() =====> atualiza layout: ").append(layout.getChaveString()).toString());
                try {
                    // ExcecaoObjetoInexistente is only printed, so execution goes on to the
                    // commit.
                    concentrador.getCadastroLayoutSDI().atualiza(layout);
                }catch (ExcecaoObjetoInexistente e) {
                    e.printStackTrace();
                }
            }else {
                CSIDebug.println(new StringBuffer("=====> XML2LayoutSDI.main() =====> inclui layout: ").append(layout.getChaveString()).toString());
                // If the key already exists at this point, ExcecaoObjetoJaExistente is caught
                // below and the commit is skipped.
                concentrador.getCadastroLayoutSDI().inclui(layout);
            }
            CSIDebug.println("=====> XML2LayoutSDI.main() =====> layoutSDI incluido no banco!!!");
            // Commit is the last step, so any exception above leaves the transaction without a
            // commit.
            concentrador.getCadastroBancoLayoutSDI().commitTransaction(5);
        } catch (ExcecaoParametroInvalido e) {
            // Each handler only logs; unchecked exceptions other than
            // ArrayIndexOutOfBoundsException propagate out of main and skip the final log and
            // System.exit.
            CSIDebug.println(e);
        } catch (JDOMException e) {
            CSIDebug.println(e);
        } catch (ExcecaoCADFatal e) {
            CSIDebug.println(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            CSIDebug.println(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            CSIDebug.println(e);
        } catch (ExcecaoObjetoJaExistente e) {
            CSIDebug.println(e);
        } catch (ExcecaoErroCAD e) {
            CSIDebug.println(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            CSIDebug.println(e);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Printed when no file argument was given.
            CSIDebug.println("EXCECAO: Layout nao informado!!!");
            CSIDebug.println("Uso: com.fensaro.components.sdi.util.XML2LayoutSDI <layout.xml>");
        }
        CSIDebug.println("=====> XML2LayoutSDI.main() =====> FIM");
        // Exits with status 0 after success or after any of the caught failures.
        System.exit(0);
    }


}
