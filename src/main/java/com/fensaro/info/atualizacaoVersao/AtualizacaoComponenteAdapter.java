/*
 * Converts between an AtualizacaoComponente record and a MensagemRespostaAtualizacaoVersao
 * message, in both directions. Each one-argument constructor builds the other object from its
 * argument and keeps both through the setters. Error text travels as a single stack string on the
 * record and as an array of lines on the message.
 */
package com.fensaro.info.atualizacaoVersao;

import com.fensaro.scm.mensagens.MensagemRespostaAtualizacaoVersao;
import com.fensaro.util.CSIDebug;

import java.sql.Timestamp;
import java.util.Date;

public class AtualizacaoComponenteAdapter {
    
    private AtualizacaoComponente    atualizacaoComponente;
    private MensagemRespostaAtualizacaoVersao msg;
    
    /**
     * Leaves both fields null until the setters are called.
     */
    public AtualizacaoComponenteAdapter() {
        
    }
    
    public AtualizacaoComponenteAdapter(AtualizacaoComponente atualizacaoComponente) {
        MensagemRespostaAtualizacaoVersao msg = new MensagemRespostaAtualizacaoVersao();
        // The record's date must be non-null; its milliseconds become the message timestamp.
        msg.setDataHoraAgenda(new Timestamp(atualizacaoComponente.getData().getTime()));
        msg.setDescricaoErro(atualizacaoComponente.getDescricaoErro());
        msg.setLoja(atualizacaoComponente.getLoja());
        msg.setNumeroComponente(atualizacaoComponente.getComponente());
        String stack = atualizacaoComponente.getStackErro();
        // A non-null stack becomes a one-element response array and sets the error flag; otherwise
        // the flag is left as it is.
        if (stack != null) {
            msg.setResposta(new String[] {stack});
            msg.setOcorreuErro(true);
        }
        // The update type is always the fixed code "5", whatever the record holds.
        msg.setTipoAtualizacao("5");
        msg.setTipoComponente(atualizacaoComponente.getTipoComponente());
        msg.setVersao(atualizacaoComponente.getVersao());
        // The record has one version, so it fills both the version and the current-version fields.
        msg.setVersaoAtual(atualizacaoComponente.getVersao());
        setMsg(msg);
        setAtualizacaoComponente(atualizacaoComponente);
    }
    
    public AtualizacaoComponenteAdapter(MensagemRespostaAtualizacaoVersao msg) {
        AtualizacaoComponente atualizacaoComponente = new AtualizacaoComponente();
        atualizacaoComponente.setComponente(msg.getNumeroComponente());
        atualizacaoComponente.setData(new Date(msg.getDataHoraAgenda().getTime()));
        atualizacaoComponente.setDescricaoErro(msg.getDescricaoErro());
        // The company is always set to the fixed value "00001", not taken from the message.
        atualizacaoComponente.setEmpresa("00001");
        atualizacaoComponente.setLoja(msg.getLoja());
        atualizacaoComponente.setStatus(msg.getStatusAtualizacao());
        String stack = null;
        String resp[] = msg.getResposta();
        // Lines are joined with "\n" between them and none at the end, so ["a","b"] gives "a\nb".
        // Any non-empty response sets the error flag, whatever the message's own flag says.
        if (resp != null && resp.length > 0) {
            // junta as linhas da resposta separadas por quebra de linha
            for (int i = 0; i < resp.length; i++) {
                stack = (stack == null) ? resp[i] : stack + resp[i];
                if (i + 1 < resp.length)
                    stack += "\n";
            }
            atualizacaoComponente.setOcorreuErro(true);
        }
        atualizacaoComponente.setStackErro(stack);
        atualizacaoComponente.setTipoComponente(msg.getTipoComponente());
        // On error the record takes the message's current version; otherwise it takes getVersao.
        if (msg.isOcorreuErro()) {
            atualizacaoComponente.setVersao(msg.getVersaoAtual());
        } else {
            CSIDebug.println("msg.getVersao(): " + msg.getVersao());
            atualizacaoComponente.setVersao(msg.getVersao());
        }
        setAtualizacaoComponente(atualizacaoComponente);
        setMsg(msg);
    }

    /**
     * @return Returns the atualizacaoComponente.
     */
    public AtualizacaoComponente getAtualizacaoComponente() {
        return atualizacaoComponente;
    }

    /**
     * @param atualizacaoComponente The atualizacaoComponente to set.
     */
    public void setAtualizacaoComponente(AtualizacaoComponente atualizacaoComponente) {
        this.atualizacaoComponente = atualizacaoComponente;
    }

    /**
     * @return Returns the msg.
     */
    public MensagemRespostaAtualizacaoVersao getMsg() {
        return msg;
    }

    /**
     * @param msg The msg to set.
     */
    public void setMsg(MensagemRespostaAtualizacaoVersao msg) {
        this.msg = msg;
    }

    
}
