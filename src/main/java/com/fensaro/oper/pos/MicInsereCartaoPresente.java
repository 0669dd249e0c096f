/*
 * Appends the document numbers of the current payments to a text file whose path comes from the
 * PATH_BANCO_CARTOES_PRE parameter, skipping numbers already listed. The file is read fully into a
 * string and a vector of lines, then reopened for writing, which truncates it. The old content is
 * therefore written back first and the new numbers follow, each ending in CRLF. Returns 0 on
 * success and 2 after logging a FileNotFoundException or IOException.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;

public class MicInsereCartaoPresente extends MicroOperacao {

    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        File arq = new File(ParametrosGeraisPDV.getDescricao("PATH_BANCO_CARTOES_PRE"));
        FileOutputStream fOutPs = null;
        DataOutputStream dataOutPs = null;
        FileReader fr = null;
        BufferedReader br = null;
        String conteudo = "";
        String linha = "";
        String cartao = "";
        CSIVector linhas = new CSIVector();

        try {
            // A missing file is not an error: the content stays empty and the write below creates
            // the file.
            if (arq.exists()) {
                fr = new FileReader(arq);
                br = new BufferedReader(fr);
                while ((linha = br.readLine()) != null) {// lendo o conteúdo do arquivo
                    conteudo += linha + "\r\n";// montando a string com o conteudo do arquivo
                    linhas.add(linha);// adicionando as linhas num vector
                }
                fr.close();
                br.close();
            }
            fOutPs = new FileOutputStream(arq);
            BufferedOutputStream buf = new BufferedOutputStream(fOutPs);
            // This write must come before the new numbers because opening the FileOutputStream
            // above already emptied the file. For example, a file holding 111 and 222 with
            // payments 222 and 333 ends as 111, 222, 333.
            buf.write(conteudo.getBytes());
            // gravando os cartões dos pagamentos

            ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
            InformacoesPagamento itemInfo = null;
            if (conj != null) {
                Enumeration enu = conj.elementos();
                while (enu.hasMoreElements()) {
                    itemInfo = (InformacoesPagamento) enu.nextElement();
                    cartao = itemInfo.getNumeroDoc();

                    // A number already present as a whole line in the file is skipped, so running
                    // again with the same payments adds nothing.
                    if (!linhas.contains(cartao)) {//verifica se já consta no vector(arquivo)
                        buf.write((cartao + "\r\n").getBytes());
                    }
                }
            }
            // The flush is needed because only the underlying FileOutputStream is closed, and that
            // would not push out the bytes still held in the buffer.
            buf.flush();
            fOutPs.close();
            CSIDebug.println("MicInsereCartaoPresente :: Fechando o último fluxo!");
            return 0;
        } catch (FileNotFoundException fnf) {
            CSIDebug.println(fnf);
            try {
                fr.close();
                br.close();
                fOutPs.close();
            } catch (Exception e) {
            }
            return 2;
        } catch (IOException ioe) {
            CSIDebug.println(ioe);
            try {
                fr.close();
                br.close();
                fOutPs.close();
            } catch (Exception e) {
            }
            return 2;
        }
    }
}
