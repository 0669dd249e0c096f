/*
 * Command-line tool that loads the SDI layout stored under the key given as the first argument. It
 * converts that layout to a JDOM document with Object2xml and writes it as XML to the file named
 * by the second argument.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.util.Object2xml;

import java.io.File;
import java.io.FileWriter;

import org.jdom.Document;
import org.jdom.output.XMLOutputter;

public class LayoutSDI2XML
{
    public static void main(String[] args)
    {
        Document xml = null;
        XMLOutputter o = new XMLOutputter();
        Object2xml out = new Object2xml();

        if(args.length == 2)
        {
            String chaveLayout = args[0];
            String nomeArquivoXml = args[1];

            try
            {
                LayoutSDI temp = FabricaDALEP.getCadastroLayoutSDI().busca(new ChaveString(chaveLayout));

                xml = out.convert(temp);
                FileWriter fw = new FileWriter(new File(nomeArquivoXml));

                o.output(xml, fw);
                fw.close();
            }
            catch(Throwable e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            System.out.println("Para utilizar: java com.fensaro.components.sdi.util.Layout2xml <chaveLayout> <nomeArquivoXml>");
        }

        // The process exits with status 0 in every case, including usage errors and failures.
        System.exit(0);
    }
}
