/*
 * Keeps one GerenciadorCMOSComponente and builds a single MonitorTransacoesAssincronas on it the
 * first time one is asked for.
 */
package com.fensaro.services.comm.transacoesAssincronas;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;

public class ConcentradorMonitorTrAssincronas {
    
    private MonitorTransacoesAssincronas monitorTrAcatamentoCheque ;
    
    private GerenciadorCMOSComponente cmos ;
    
    public ConcentradorMonitorTrAssincronas(GerenciadorCMOSComponente gCmos) {
        this.cmos = gCmos ;
    }
    
    public MonitorTransacoesAssincronas getMonitorTrAcatamentoCheque(){
        // Later calls return the same instance, so all callers share one monitor's flags.
        if(monitorTrAcatamentoCheque == null){
            monitorTrAcatamentoCheque = new MonitorTransacoesAssincronas(cmos) ;
        }
        
        return this.monitorTrAcatamentoCheque ;
    }
    
  }
