/*
 * Creates the configured exporter reflectively from the class name held under NOME_EXPORTADOR in
 * the export configuration bundle. It uses that class's no-argument declared constructor, made
 * accessible so non-public constructors also work. Any failure, from a missing key to a
 * constructor exception, is wrapped in an ExcecaoLocal with an empty message.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.CSIDebug;

import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class FactoryExportadorDados {

    public static IntExportadorDados getExportadorDados() throws ExcecaoLocal {
        try {
            PropertyResourceBundle res = (PropertyResourceBundle) ResourceBundle.getBundle(IntExportadorDados
                    .CONFIG_FILE, Locale.getDefault());
            String fullNameExportador = res.getString(IntExportadorDados.NOME_EXPORTADOR);
            CSIDebug.println("FactoryExportadorDados::getExportadorDados:: criando instancia de: " +
                    fullNameExportador);
            Class classe = Class.forName(fullNameExportador);
            Constructor cons = classe.getDeclaredConstructor(null);
            cons.setAccessible(true);
            // Each call builds a new instance. For ExportacaoDadosOnline that starts another
            // sender thread and bumps its instance counter.
            IntExportadorDados resultado = (IntExportadorDados) cons.newInstance(null);
            return resultado;
        } catch (Exception e) {
            throw new ExcecaoLocal("", e);
        }
    }
}
